package app.device

/** The ISO country code of the SIM's provider. */
internal class IsoCountryCodeProvider(private val service: TelephonyInfoProvider) : suspend () -> String? {
    override suspend fun invoke(): String? = service.telephonyManager?.simCountryIso
}
