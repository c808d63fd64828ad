/*
 * Records an authentication failure by setting the store's status to AUTHENTICATION_FAILED.
 */
package app.device

internal class AuthFailureHandler(private val handler: ConfigStore) {
    suspend fun handle() {
        handler.setStatus("AUTHENTICATION_FAILED")
    }
}
