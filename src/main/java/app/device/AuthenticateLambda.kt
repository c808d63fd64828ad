package app.device

import com.inmobile.MME

import kotlinx.coroutines.CoroutineScope

/**
 * The token is fixed at construction, so every call registers that same token.
 */
public class AuthenticateLambda(
    private val mme: MME,
    private val token: String
) {

    /**
     * Passes the token to the InAuthenticate component and returns its result as a [ByteArray].
     */
    public suspend operator fun invoke(scope: CoroutineScope) =
        mme.inAuthenticate.run { registerToken(token) }
}
