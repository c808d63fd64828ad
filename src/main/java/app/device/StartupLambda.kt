package app.device

class StartupLambda(private val helper: DeviceInfoCollector2) {
    /**
     * The result comes straight from countExtraIndicatorsDetect; this class adds no other work.
     */
    suspend operator fun invoke() = helper.emulatorDetection.detectSuspend()
}
