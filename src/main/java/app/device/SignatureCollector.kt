package app.device

import com.inmobile.MMEController

class SignatureCollector(
    private val signatures: List<String>,
    private val controller: MMEController,
    private val token: String?,
    private val deviceId: String,
) {
    suspend fun collect(): Map<String, Any> {
        // Copying into a set collapses duplicate names, so each signal is requested at most once.
        val set = signatures.toMutableSet()

        if (set.remove("root")) {
            set.add("ROOT_SIG")
        }
        if (set.remove("malware")) {
            set.add("MW_SIG")
        }

        controller.stateManager.push(DeviceIdEvent(deviceId))
        val map = LinkedHashMap<String, Any>()
        // Without a token, MW_SIG stays in the set and goes through collectSignals; removing it
        // here prevents a second lookup.
        if (token != null && set.remove("MW_SIG")) {
            val inMobile = controller.inMobile
            map["MW_SIG"] = inMobile.fetchPair("MW_SIG", token)
        }
        if (set.isNotEmpty()) {
            map.putAll(controller.inMobile.collectSignals(set))
        }
        // Also expose each result under its public key
        for ((k, v) in listOf("MW_SIG" to "malware", "ROOT_SIG" to "root", "LOG_CONFIG" to "log_config")) {
            val value = map[k]
            if (value != null) {
                map[v] = value
            }
        }
        return map
    }
}
