/*
 * Records telephony details into a log store from one provider: mobile country code, ISO country
 * code, mobile network code, phone type, SIM state and network name. After these fixed entries,
 * registered extensions matched to the same provider may add entries of their own.
 */
package app.device

class TelephonyStatusCollector(
    private val collectors: TelephonyInfoProvider
) {
    suspend operator fun invoke(logStore: LogStore) {
        logStore.log(
            "mobile_country_code",
            logValue = MobileCountryCodeProvider(collectors)
        )

        logStore.log(
            "iso_country_code",
            logValue = IsoCountryCodeProvider(collectors)
        )

        logStore.log(
            "mobile_network_code",
            logValue = MobileNetworkCodeProvider(collectors)
        )

        logStore.log(
            "phone_type",
            logValue = PhoneTypeLambda(collectors)
        )

        // Unlike the neighbouring entries, this one passes a bound method reference, so the
        // SimStateReader is created now and handleState supplies the value later.
        logStore.log(
            "sim_state",
            logValue = SimStateReader(collectors)::handleState
        )

        logStore.log(
            "network_name",
            logValue = NetworkNameProvider(collectors)
        )

        // Registered extensions may add their own values to the log
        LogExtensionRegistry.instance.findExtensionsForLogProvider(collectors).forEach {
            // Each extension gets the same provider and store, so its entries land in the same log
            // after the fixed ones.
            it.extendLogObj(collectors, logStore)
        }
    }
}
