package app.device

/** The device checks the state manager answers isRooted/isEmulated with. */
class CellLocationDependency(
    private val rootChecker: RootChecker,
    private val emulatorDetector: EmulatorDetector,
) {
    suspend fun isRooted(): Boolean = rootChecker.checkRootOrThrow(false).getRootStatus() == "COMPROMISED"

    suspend fun isEmulated(): Boolean = (emulatorDetector.detectSuspend()?.stateCode ?: 0) > 0
}
