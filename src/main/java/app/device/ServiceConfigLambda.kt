package app.device

import kotlinx.coroutines.CoroutineScope

// After a config change: the key pair of the old config is replaced; always reports a regeneration.
internal class ServiceConfigLambda(private val owner: CellLocationService) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        owner.provider().clearKeys()
        owner.provider().createRsaKey()
        return true
    }
}
