/*
 * Serializable pair of a status string and a long threshold time.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class ReplayDetection(
    val status: String,
    val thresholdTime: Long
)
