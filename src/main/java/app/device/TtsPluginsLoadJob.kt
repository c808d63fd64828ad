/*
 * Reads the tts_enabled_plugins string from the collector's settings.
 */
package app.device

internal class TtsPluginsLoadJob(private val store: EvaluatingCollector) {

    suspend fun load(): String? {

        return store.settings.readString("tts_enabled_plugins")

    }

}
