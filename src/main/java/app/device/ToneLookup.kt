package app.device

internal class ToneLookup(private val toneSource: SettingsRunner) {

    /**
     * Nullable, because the "dtmf_tone" setting may be absent.
     */
    suspend fun dtmfTone(): String? =
        toneSource.settings.getString("dtmf_tone")
}
