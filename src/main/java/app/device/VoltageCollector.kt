package app.device

import android.os.Bundle

/** The battery voltage in millivolts; "null" when no battery intent is present. */
internal class VoltageCollector(private val result: Result<Bundle?>) : suspend () -> String {
    override suspend fun invoke(): String = result.getOrThrow()?.getInt("voltage", 0).toString()
}
