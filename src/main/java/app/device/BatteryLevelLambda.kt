/*
 * Returns the stdOffset of the TimezoneInfo held in the LazyValue.
 */
package app.device

internal class BatteryLevelLambda(private val batteryHolder: LazyValue<TimezoneInfo>) {
    suspend operator fun invoke(): Int = batteryHolder.value.stdOffset
}
