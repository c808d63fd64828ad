package app.device

/** The system-settings log: the text, sound and key settings of the System table. */
internal class SettingsRunnerTask(private val runner: SettingsRunner) : suspend (LocationSource) -> Unit {
    override suspend fun invoke(log: LocationSource) {
        log.collectState("auto_punctuate", block = AutoPunctuateLambda(runner)::invoke)
        log.collectState("end_button_behavior", block = EndButtonBehaviorLambda(runner)::invoke)
        log.collectState("notification_sound", block = NotificationSoundReader(runner)::read)
        log.collectState("dtmf_tone", block = ToneLookup(runner)::dtmfTone)
    }
}
