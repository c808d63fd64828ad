/*
 * Wraps SecurityManager's payload builders and parser so callers can use either coroutines or
 * InMobileCallback. Each suspend method and its callback counterpart call the same apiCore method,
 * with the callback id always one above the suspend id, for example 6003 and 6004 for
 * getSigfileBytes. The many callback overloads only fill in defaults and forward down a short
 * chain to one launching method per request kind. A null bytes result from apiCore is replaced
 * with an empty array before it reaches the caller, while parsed maps are passed on as returned.
 */
package app.device

import com.inmobile.InMobileCallback
import com.inmobile.MMEConstants

/** The payloads facade under the name its callers use. */
typealias PayloadStore = ApiRequests

// Every request runs through CoroutineBridge under a fixed request id; the callback
// variants hand the result to the given InMobileCallback instead of suspending.
class ApiRequests internal constructor(internal val apiCore: SecurityManager) {
    // ==================== Suspend ====================
    suspend fun fetchBytesSuspend(): ByteArray = CoroutineBridge.withInitializedContext(6003) {
        // A null from getSigfileBytes becomes a zero-length array, so this never returns null.
        apiCore.getSigfileBytes() ?: ByteArray(0)
    }

    suspend fun loadMapSuspend(map: Map<String, String>? = null, b: Boolean = false, tag: String? = null): ByteArray =
        CoroutineBridge.withInitializedContext(6001) { apiCore.buildPayload(map) ?: ByteArray(0) }

    /**
     * A null collection stays null rather than becoming an empty list; otherwise it is copied to a
     * List in its iteration order.
     */
    suspend fun loadCollectionSuspend(collection: Collection<String>?, tag: String? = null): ByteArray =
        CoroutineBridge.withInitializedContext(6007) { apiCore.buildMalwareSigfileRequest(collection?.toList(), tag) ?: ByteArray(0) }

    suspend fun fetchCollectionSuspend(collection: Collection<String>?, tag: String? = null): ByteArray =
        CoroutineBridge.withInitializedContext(6005) { apiCore.buildSigfileRequest(collection?.toList(), tag) ?: ByteArray(0) }

    suspend fun submitEventsSuspend(
        collection: Collection<String>? = null,
        map: Map<String, String>? = null,
        tag: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        b: Boolean = false,
        type: MMEConstants.MLEventType? = null,
    ): ByteArray = CoroutineBridge.withInitializedContext(6009) {
        // Names are matched against each Logs constant's toString. Unmatched names are dropped,
        // duplicates collapse, and the result follows enum declaration order, so {"B", "A", "A"}
        // with constants declared A then B gives [A, B]. A null collection passes null and an
        // empty one passes an empty list.
        apiCore.buildLogPayload(
            collection?.let { names -> MMEConstants.Logs.values().filter { it.toString() in names } },
            map,
            tag,
            disclosures,
            type,
        ) ?: ByteArray(0)
    }

    suspend fun sendBytesSuspend(bytes: ByteArray): Map<String, Any> =
        CoroutineBridge.withInitializedContext(6011) { apiCore.parsePayload(bytes) }

    // ==================== Callback-based ====================
    fun fetchRaw(callback: InMobileCallback<ByteArray>) =
        CoroutineBridge.launchWithCallback(6004, callback) { apiCore.getSigfileBytes() ?: ByteArray(0) }

    /**
     * Ends as buildPayload(null) under id 6002, by way of fetchWithFlag and fetchMapWithFlag.
     */
    fun fetchAll(callback: InMobileCallback<ByteArray>) = fetchWithFlag(null, false, callback)
    fun fetchWithFlag(map: Map<String, String>?, b: Boolean, callback: InMobileCallback<ByteArray>) =
        fetchMapWithFlag(map, b, null, callback)

    fun fetchMap(map: Map<String, String>?, callback: InMobileCallback<ByteArray>) =
        fetchWithFlag(map, false, callback)

    /**
     * Every map-payload callback overload ends here, and of its arguments only map reaches
     * buildPayload.
     */
    fun fetchMapWithFlag(
        map: Map<String, String>? = null,
        b: Boolean = false,
        tag: String? = null,
        callback: InMobileCallback<ByteArray>,
    ) =
        CoroutineBridge.launchWithCallback(6002, callback) { apiCore.buildPayload(map) ?: ByteArray(0) }

    fun fetchByKeys(collection: Collection<String>, callback: InMobileCallback<ByteArray>) =
        fetchCollectionWithTag(collection, null, callback)

    /**
     * The collection is non-null here, so unlike loadCollectionSuspend, apiCore always receives a
     * list.
     */
    fun fetchCollectionWithTag(
        collection: Collection<String>,
        tag: String? = null,
        callback: InMobileCallback<ByteArray>,
    ) =
        CoroutineBridge.launchWithCallback(6006, callback) { apiCore.buildSigfileRequest(collection.toList(), tag) ?: ByteArray(0) }

    fun fetchListByKeys(list: List<String>, callback: InMobileCallback<ByteArray>) =
        fetchList(list, null, callback)

    fun fetchList(list: List<String>, tag: String? = null, callback: InMobileCallback<ByteArray>) =
        CoroutineBridge.launchWithCallback(6008, callback) {
            apiCore.buildMalwareSigfileRequest(list, tag) ?: ByteArray(0)
        }

    /**
     * Passing null for the log list leaves the choice of logs to buildLogPayload.
     */
    fun fetchAllLogs(callback: InMobileCallback<ByteArray>) =
        submitLogs(null, null, null, null, false, null, callback)

    fun fetchLogs(list: List<MMEConstants.Logs>?, callback: InMobileCallback<ByteArray>) =
        submitLogs(list, null, null, null, false, null, callback)

    fun fetchLogsWithOptions(
        list: List<MMEConstants.Logs>?,
        map: Map<String, String>?,
        tag: String?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?,
        b: Boolean,
        callback: InMobileCallback<ByteArray>,
    ) = submitLogs(list, map, tag, disclosures, b, null, callback)

    fun fetchListWithMap(
        list: List<MMEConstants.Logs>?,
        map: Map<String, String>?,
        callback: InMobileCallback<ByteArray>,
    ) = submitLogs(list, map, null, null, false, null, callback)

    fun fetchListWithDisclosures(
        list: List<MMEConstants.Logs>?,
        map: Map<String, String>?,
        tag: String?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callback: InMobileCallback<ByteArray>,
    ) = submitLogs(list, map, tag, disclosures, false, null, callback)

    fun fetchListWithMapAndTag(
        list: List<MMEConstants.Logs>?,
        map: Map<String, String>?,
        tag: String?,
        callback: InMobileCallback<ByteArray>,
    ) = submitLogs(list, map, tag, null, false, null, callback)

    /**
     * Every log overload above funnels here with type null, so only a direct call can pass an
     * MLEventType.
     */
    fun submitLogs(
        list: List<MMEConstants.Logs>? = null,
        map: Map<String, String>? = null,
        tag: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        b: Boolean = false,
        type: MMEConstants.MLEventType? = null,
        callback: InMobileCallback<ByteArray>,
    ) {
        // The block body discards whatever launchWithCallback returns, so this returns Unit,
        // unlike the expression-bodied overloads.
        CoroutineBridge.launchWithCallback(6010, callback) {
            apiCore.buildLogPayload(list, map, tag, disclosures, type) ?: ByteArray(0)
        }
    }

    /**
     * Callback counterpart of sendBytesSuspend; the callback's map type admits null values.
     */
    fun decodeResponse(bytes: ByteArray, callback: InMobileCallback<Map<String, Any?>>) =
        CoroutineBridge.launchWithCallback(6012, callback) {
            apiCore.parsePayload(bytes)
        }
}
