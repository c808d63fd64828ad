package app.device

/** The mobile network code: the digits after the MCC in the registered network's MCC+MNC; null without one. */
internal class MobileNetworkCodeProvider(private val service: TelephonyInfoProvider) : suspend () -> String? {
    override suspend fun invoke(): String? =
        service.telephonyManager?.networkOperator?.takeIf { it.length > 3 }?.substring(3)
}
