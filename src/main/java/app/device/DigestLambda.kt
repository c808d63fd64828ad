/*
 * A suspending function object that asks the security manager's app verification service for an
 * optional message-digest request; it does not use the coroutine scope it is given.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class DigestLambda : suspend (CoroutineScope) -> ApiRequest? {
    private val provider: SecurityManager
    constructor(
        provider: SecurityManager
    ) : super() {
        this.provider = provider
    }

    override suspend fun invoke(scope: CoroutineScope): ApiRequest? =
        provider.appVerificationService.generateAndroidMessageDigestAppObj()
}
