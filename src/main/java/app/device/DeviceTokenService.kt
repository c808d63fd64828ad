/*
 * Builds authentication requests with a request factory and turns each one into an opaque object
 * through the secure payload handler, always as a single-element list. The last token registered
 * is kept in the grey box under one fixed key, so isStoredToken reports a match only after
 * registerToken has stored that name. A missing token or code falls back to the fixed name
 * deviceToken.
 */
package app.device

import com.inmobile.InAuthenticateMessage
import com.inmobile.InvalidParameterException

class DeviceTokenService(
    private val greyBox: GreyBoxStore,
    private val opaqueObjectService: SecurePayloadHandler,
    private val serializationService: JsonCodec
) {

    private val authRequests = AuthRequestFactory()

    fun buildRequest(deviceToken: String?): AuthRequest {
        return authRequests.fromDeviceToken(deviceToken ?: deviceTokenName)
    }

    suspend fun requestToken(redirectUri: String?): ByteArray? {
        val request = authRequests.fromOptionalToken(redirectUri)
        return opaqueObjectService.createOpaqueObject(listOf(request))
    }

    fun extractMessages(customerMessagesObj: ApplicationObject): List<InAuthenticateMessage> {
        val messages = customerMessagesObj.data.items
        return messages
    }

    // Remembers the token before building the request for it
    suspend fun registerToken(code: String? = null): ByteArray? {
        // With code null, both the stored value and the request use the literal deviceToken, the
        // same default that buildRequest applies.
        val token = code ?: deviceTokenName
        greyBox.putString(tokenKey, token)
        val request = authRequests.fromToken(token)
        return opaqueObjectService.createOpaqueObject(listOf(request))
    }

    suspend fun sendAuthMessage(message: InAuthenticateMessage?, url: String, code: String?): ByteArray? {
        // Only the message is checked here; a null code goes to the factory unchanged.
        if (message == null) {
            throw InvalidParameterException("InAuthenticateMessage is null or empty")
        }

        val request = authRequests.authenticateWithResponse(message, url, code)
        val result = opaqueObjectService.createOpaqueObject(listOf(request))
        return result
    }

    fun isStoredToken(name: String?): Boolean {
        val storedName = greyBox.getString(tokenKey)
        // This is plain equality on the stored string, so a null name matches only when the lookup
        // itself returns null.
        val match = storedName == name
        return match
    }

    private companion object {

        const val tokenKey = "ia_device_token"

        const val deviceTokenName = "deviceToken"
    }
}
