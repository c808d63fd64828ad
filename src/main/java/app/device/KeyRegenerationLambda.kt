package app.device

import kotlinx.coroutines.CoroutineScope

// Recreates the keys when the key check fails; returns whether they were recreated.
internal class KeyRegenerationLambda(private val owner: CellLocationService) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // Any exception from checkKeys counts as a failed check.
        val ok = runCatching { owner.provider().checkKeys() }.isSuccess
        if (!ok) {
            // Old keys are cleared before the new RSA key is created; failures here propagate.
            owner.provider().clearKeys()
            owner.provider().createRsaKey()
        }
        return !ok
    }
}
