package app.device

import android.os.Bundle

/** The battery temperature in tenths of a degree Celsius; "null" when no battery intent is present. */
internal class TemperatureFunction(private val result: Result<Bundle?>) : suspend () -> String {
    override suspend fun invoke(): String = result.getOrThrow()?.getInt("temperature", 0).toString()
}
