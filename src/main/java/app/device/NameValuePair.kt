/*
 * Serializable pair of a name and a value that may be null.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class NameValuePair(
        val name: String,
        val value: String?
)
