package app.device

// Every route-scope bit (site 200, link 253, host 254): LinkAddressFilter keeps only global
// (RT_SCOPE_UNIVERSE) addresses.
internal object AddressFlags {
    fun scopeMask(): Int = 0xFF
}
