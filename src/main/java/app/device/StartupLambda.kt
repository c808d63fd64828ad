package app.device

class StartupLambda(private val helper: DeviceInfoCollector2) {
    /**
     * The result comes straight from the emulator detector (detectSuspend); this class adds no other work.
     */
    suspend operator fun invoke() = helper.emulatorDetection.detectSuspend()
}
