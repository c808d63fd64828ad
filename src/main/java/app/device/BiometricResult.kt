/*
 * Serializable record pairing a nullable biometric result string with its date string.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class BiometricResult(val result: String?, val date: String)
