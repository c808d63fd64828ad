/*
 * Runs fetchData for the given keys under the owner's mutex, so fetches sharing one registration
 * happen one at a time.
 */
package app.device

private suspend fun mutexFetchLambda(
    owner: ProviderRegistration?,
    keys: List<CheckKey<*>>,
    dataManager: DataManager
): List<Pair<CheckKey<*>, AssessmentResult>> {
    if (owner == null) {
        // Without a provider every key gets the placeholder result
        return keys.map { it to EmptyResult }
    }
    val mutex = owner!!.mutex
    mutex.lock()
    // The finally block releases the lock even when fetchData throws.
    return try {
        val provider = owner!!.provider
        dataManager.fetchData(keys, provider)
    } finally {
        mutex.unlock()
    }
}
