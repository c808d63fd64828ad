package app.device

import java.util.concurrent.ConcurrentHashMap

/** The disclosures (MMEConstants.DISCLOSURES) the host app has given, as the state manager saves them. */
class ConstraintStore {
    private val disclosures = ConcurrentHashMap<Enum<*>, Boolean>()

    fun saveDisclosures(choices: Map<out Enum<*>, Boolean>) {
        disclosures.putAll(choices)
    }

    fun isDisclosed(disclosure: Enum<*>): Boolean = disclosures[disclosure] == true
}
