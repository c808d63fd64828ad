package app.device

import kotlinx.serialization.json.JsonObject

/**
 * The results of an object collection.
 */
data class ObjectCollectionResults (
    /**
     * The successfully collected results and corresponding values.
     */
    val obj: JsonObject,

    /**
     * The set of successfully collected attributes.
     */
    val attributes: Set<VmInfo>,

    /**
     * The list of failed collections.
     */
    val failures: List<ResultItem>
)
