package app.device

/** The platform name of the os_platform field. */
internal class OsPlatformCollector : suspend () -> String? {
    override suspend fun invoke(): String? = "Android"
}
