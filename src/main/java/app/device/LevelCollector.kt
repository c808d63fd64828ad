package app.device

import android.os.Bundle

/** The battery level, up to the scale; "null" when no battery intent is present. */
internal class LevelCollector(private val result: Result<Bundle?>) : suspend () -> String {
    override suspend fun invoke(): String = result.getOrThrow()?.getInt("level", 0).toString()
}
