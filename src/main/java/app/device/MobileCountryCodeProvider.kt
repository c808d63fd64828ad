package app.device

/** The mobile country code: the first three digits of the registered network's MCC+MNC; null without one. */
internal class MobileCountryCodeProvider(private val service: TelephonyInfoProvider) : suspend () -> String? {
    override suspend fun invoke(): String? =
        service.telephonyManager?.networkOperator?.takeIf { it.length >= 3 }?.substring(0, 3)
}
