/*
 * Builds a registration request by starting three concurrent tasks in the caller's scope: public
 * key encoding, identifier collection and config fetching. It then awaits each task to fill in the
 * request fields.
 */
package app.device

import com.inmobile.InMobileConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class InitCryptoLambda(private val owner: SecurityManager) {
    suspend operator fun invoke(scope: CoroutineScope): AuthRequest {
        val asyncEncoder: Deferred<String> = scope.async { PublicKeyEncoder(owner) }
        val asyncHeader: Deferred<Map<String, Any?>> = scope.async { owner.metadataService.collect().collectedIds.associate { it.name to it.value } }
        val asyncResponse: Deferred<InMobileConfig> = scope.async { ConfigFetcher(owner)(this) }
        val builder = owner.messageBuilder

        // Each await rethrows its task's failure, and toString turns a null identifier value into
        // the text "null".
        val body = builder.registrationRequest(
            accountGuid = asyncResponse.await().accountID,
            pubKeyEncoded = asyncEncoder.await(),
            pids = asyncHeader.await().mapValues { it.value.toString() }
        )
        return body
    }

}
