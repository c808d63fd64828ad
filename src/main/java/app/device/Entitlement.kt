package app.device

/**
 * Licence entitlements and features. The server grants them by name in the instruction set's
 * entitlement list (stored by SettingsRepository); the state manager checks them.
 */
enum class Entitlement {
    INMOBILE,
    INAUTHENTICATE,
    GDIS;

    /** True when the server's list names this entitlement. */
    fun isGrantedBy(granted: Collection<String>?): Boolean = granted.orEmpty().any { it.equals(name, ignoreCase = true) }
}

/** The same entitlements under the name SecurityManager uses for its feature checks. */
typealias Magic = Entitlement
