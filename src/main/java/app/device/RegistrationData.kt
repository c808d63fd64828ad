/*
 * Describes a device registration record as a serializable data class, for which
 * kotlinx.serialization generates the encoder and decoder, while the custom toString controls how
 * instances print.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names serve as serialized keys except iaId3, stored as ia_id_3; no property has a
 * default, so each must be present when decoding, and only accountGUID, iaId3 and type accept
 * null.
 */
@Serializable
data class RegistrationData(
    val accountGUID: String?,
    val broadcastSupported: Boolean,
    @SerialName("ia_id_3") val iaId3: String?,
    val pid: List<NameValuePair>,
    val platform: String,
    val publicEncryptionKey: String,
    val publicSigningKey: String,
    val requireSiglist: Boolean,
    val sdkVersion: String,
    val status: String,
    val supportsRegResponse: Boolean,
    val type: String?,
    val wifiMacAddress: String
) {
    // String form is labelled "Data" rather than the class name.
    override fun toString(): String =
        "Data(accountGUID=$accountGUID, broadcastSupported=$broadcastSupported, iaId3=$iaId3, pid=$pid" +
            ", platform=$platform, publicEncryptionKey=$publicEncryptionKey, publicSigningKey=$publicSigningKey" +
            ", requireSiglist=$requireSiglist, sdkVersion=$sdkVersion, status=$status" +
            ", supportsRegResponse=$supportsRegResponse, type=$type, wifiMacAddress=$wifiMacAddress)"
}
