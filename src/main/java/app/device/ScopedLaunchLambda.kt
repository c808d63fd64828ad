/*
 * Suspending extension that refreshes a key by passing this receiver and the key to
 * ConfigRepository.refresh.
 */
package app.device

private suspend fun ConfigRepository.runRefresh(key: String) {
    ConfigRepository.refresh(this, key)
}
