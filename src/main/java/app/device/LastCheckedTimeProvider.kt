package app.device

/** The date of the last biometric check, as the stored result carries it. */
class LastCheckedTimeProvider(private val result: BiometricResult) : suspend () -> String {
    override suspend fun invoke(): String = result.date
}
