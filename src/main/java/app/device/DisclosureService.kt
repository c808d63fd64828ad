package app.device

import com.inmobile.MMEConstants

/** Keeps the caller's disclosure choices (location, phone state) where the constraint checker reads them. */
class DisclosureService(private val constraintStore: ConstraintStore) {
    fun saveDisclosures(disclosures: Map<MMEConstants.DISCLOSURES, Boolean>) = constraintStore.saveDisclosures(disclosures)

    /** Forgets the choices, so a disclosure counts as not given until it is saved again. */
    fun reset() = constraintStore.saveDisclosures(MMEConstants.DISCLOSURES.values().associateWith { false })
}
