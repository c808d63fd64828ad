package app.device

import kotlinx.coroutines.CoroutineScope

class TokenLoader(private val source: app.device.TokenStore) {

    /**
     * The stored token bytes are returned hex-encoded through HexEncoder.
     */
    suspend operator fun invoke(scope: CoroutineScope): String =
        app.device.HexEncoder.encode(source.read())
}
