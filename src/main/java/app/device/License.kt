/*
 * Serializable license holding entitlement strings and an expiration value mapped to the
 * serialized field expiration_date.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class License(
    val entitlements: List<String>,
    @SerialName("expiration_date") val expirationDate: Long
)
