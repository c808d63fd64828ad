/*
 * Builds the ApiRequest objects for the device API calls. Each method wraps its string input in
 * one payload type: a confirmation acknowledgement, a customer-messages fetch, a token request or
 * an enrollment update.
 */
package app.device

import com.inmobile.InAuthenticateMessage

class AuthRequestFactory {

    fun authenticateWithResponse(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String,
        biometricsConfirmationResponse: String?,
    ): ApiRequest {
        return AcknowledgeMessage(
            AuthenticatePayload(
                authenticateIdentifier = inAuthenticateMessage.confirmationID,
                responsePayload = response,
                biometricsPayload = biometricsConfirmationResponse,
            )
        )
    }

    /**
     * A null token builds CustomerMessagesGet with no arguments. Any other value, even an empty
     * string, is wrapped in UniqueIdData.
     */
    fun fromOptionalToken(token: String?): ApiRequest =
        when(token){
            null -> CustomerMessagesGet()
            else -> CustomerMessagesGet(UniqueIdData(token))
        }

    fun fromToken(token: String): ApiRequest =
        TokenRequest(
            DeviceTokenData(token)
        )

    fun fromDeviceToken(deviceToken: String): ApiRequest =
        UpdateInAuthenticateEnrollment(
            DeviceToken(deviceToken)
        )

}
