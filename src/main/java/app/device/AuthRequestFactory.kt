package app.device

import com.inmobile.InAuthenticateMessage

class AuthRequestFactory {

    /**
     * Links the response to the message through its confirmationID. The biometrics payload may be
     * null.
     */
    fun authenticateWithResponse(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String,
        biometricsConfirmationResponse: String?,
    ): InfoSource {
        return AcknowledgeMessage(
            AuthenticatePayload(
                authenticateIdentifier = inAuthenticateMessage.confirmationID,
                responsePayload = response,
                biometricsPayload = biometricsConfirmationResponse,
            )
        )
    }

    /**
     * A null token requests customer messages with no identifier attached.
     */
    fun fromOptionalToken(token: String?): InfoSource =
        when(token){
            null -> CustomerMessagesGet()
            else -> CustomerMessagesGet(UniqueIdData(token))
        }

    fun fromToken(token: String): InfoSource =
        TokenRequest(
            DeviceTokenData(token)
        )

    fun fromDeviceToken(deviceToken: String): InfoSource =
        UpdateInAuthenticateEnrollment(
            DeviceToken(deviceToken)
        )

}
