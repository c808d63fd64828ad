/*
 * Reads the last sticky battery broadcast once and records nine named battery fields into the
 * LogStore, each through its own collector built from the same shared extras.
 */
package app.device

import android.content.Intent
import android.content.IntentFilter

internal class BatteryInfoLambda(private val provider: ContextProvider) {
  public suspend operator fun LogStore.invoke() {
    // Sticky broadcast: a null receiver just returns the last battery intent
    val extras = runCatching {
      // Wrapped in runCatching, so a throwing registerReceiver becomes a failed Result that every
      // collector below receives instead of an exception.
      ContextProvider.getContext(provider).registerReceiver(
        null,
        IntentFilter(Intent.ACTION_BATTERY_CHANGED),
      )?.extras
    }
    this.collectState("health", block = HealthCollector(extras))
    this.collectState("level", block = LevelCollector(extras))
    this.collectState("plugged", block = PluggedCollector(extras))
    this.collectState("present", block = BundlePresenceLambda(extras))
    this.collectState("scale", block = BatteryScaleReader(extras)::invoke)
    this.collectState("status", block = BatteryStatusLambda(extras)::invoke)
    this.collectState("technology", block = TechnologyReader(extras)::read)
    this.collectState("temperature", block = TemperatureFunction(extras))
    this.collectState("voltage", block = VoltageCollector(extras))
  }
}
