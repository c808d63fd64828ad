package app.device

import kotlinx.coroutines.sync.Mutex

/**
 * Pairs a [provider] with a [mutex]; equality and hashing use only the provider.
 */
data class ProviderRegistration(val provider: ProbeProvider) {
    /**
     * Each registration builds its own lock, even when two of them compare equal.
     */
    val mutex = Mutex()
}
