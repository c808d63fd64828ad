/*
 * Awaits the deferred location; returns its longitude as text, or null if absent.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class LongitudeLambda(private val location: Deferred<Location?>) {
  public suspend operator fun invoke(): String? {
    return location.await()?.longitude?.toString()
  }
}
