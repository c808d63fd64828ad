/*
 * Bundles a log run's JSON arrays by name with its timestamp, duration and sources.
 */
package app.device

import kotlinx.serialization.json.JsonArray

data class LogGenerationResults(
    val logsByName: Map<String, JsonArray>,
    val timestamp: String,
    val timeTakenMs: Long,
    val details: Map<String, LocationSource?>,
)
