package app.device

/** The name of the registered network's operator. */
internal class NetworkNameProvider(private val service: TelephonyInfoProvider) : suspend () -> String? {
    override suspend fun invoke(): String? = service.telephonyManager?.networkOperatorName
}
