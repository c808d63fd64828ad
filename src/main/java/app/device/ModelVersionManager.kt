/*
 * Keeps the locally stored machine-learning models and a map of their versions in step with model
 * lists from server responses, and builds scoring logs for event types. Both response types unwrap
 * data.models and go through updateModelVersions. That step sweeps old numbered slots, writes or
 * removes each model, then saves the version map under MODEL_VERSION_KEY, which getModelVersions
 * reads back. Every public member routes through one dispatch table chosen by the remainder of its
 * call id.
 */
package app.device

import com.inmobile.InMobileException
import com.inmobile.InMobileFailedException
import com.inmobile.MLScoring
import com.inmobile.MLScoringLog
import com.inmobile.MLScoringResults
import com.inmobile.MMEConstants.MLEventType
import com.inmobile.MMEUtilities
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class ModelVersionManager(
    private val serializer: JsonCodec,
    private val storage: ApiService
) {
    /**
     * Encodes the version map as model_id to TokenInfo and is used for both loading and saving
     * MODEL_VERSION_KEY.
     */
    private val mapSerializer = MapSerializer(
        Int.serializer(),
        TokenInfo.serializer()
    )

    companion object{
        const val MODEL_VERSION_KEY = "modelVersion"
    }

    /**
     * Replaces stored models with those in the response's data.models. saveModels does the same
     * for a MobileRiskVersionResponse.
     */
    fun saveModelsResponse(l: MlResponse) { dispatch(4996, l) }

    fun updateModelVersions(list: List<MLModel>) { dispatch(91107, list) }

    @Suppress("UNCHECKED_CAST")
    fun getModelVersions(): Map<Int, TokenInfo> =
        dispatch(52418) as Map<Int, TokenInfo>

    fun saveModels(nbl: MobileRiskVersionResponse) { dispatch(102341, nbl) }

    /**
     * Any exception while building the log is rethrown as InMobileFailedException, and the
     * annotation declares the throw for Java callers.
     */
    @Throws(InMobileException::class)
    fun createScoringLog(type: MLEventType): MLScoringLog =
        dispatch(67393, type) as MLScoringLog

    private fun eventTypeName(type: MLEventType): String = dispatch(104840, type) as String

    fun invokeById(i: Int, vararg os: Any?): Any? = dispatch(i, *os)

    // Every member routes here; the operation is picked from the call id
    @Suppress("UNCHECKED_CAST")
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        when (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())) {
            4 -> {
                val data = (os[0] as MlResponse).data.models
                updateModelVersions(data)
                return null
            }
            2 -> {
                val stored = storage.load(MODEL_VERSION_KEY, mapSerializer)
                // Nothing stored yields an empty map, so callers get a map rather than null.
                return stored ?: emptyMap<Int, TokenInfo>()
            }
            3 -> {
                val models = os[0] as List<MLModel>
                var slot = 0
                // Clears models stored under INMOBILE_ML_0, INMOBILE_ML_1, ... up to the first missing key
                while (true) {
                    val oldKey = "INMOBILE_ML_$slot"
                    // Stops at the first slot for which read returns null. With slots 0 and 1
                    // present and 2 missing, 0 and 1 are removed, and a slot 3 would be left in
                    // place.
                    storage.read(oldKey) ?: break
                    storage.removeFrom(PrefsName.COLORBOX_BLACK, oldKey)
                    slot++
                }
                // An empty list returns after the sweep, so the version map stays as it was
                // stored.
                if (models.isEmpty()) return null
                // Works on a mutable copy, and nothing is persisted until the single save after
                // the loop.
                val versions = getModelVersions().toMutableMap()
                PluginRegistry.touch()
                models.forEach { model ->
                    val modelKey = "INMOBILE_ML_${model.model_id}"
                    if (model.enabled) {
                        PluginRegistry.touch()
                        // Keeps the known entry when one exists; otherwise it starts one at the
                        // incoming version.
                        val versionInfo = versions[model.model_id] ?: TokenInfo(model.model_id, version = model.model_version)
                        // A model with no data still keeps or gains a version entry. It is not
                        // written, and updateVersion is not called on it.
                        if (model.model_data != null) {
                            storage.saveTo(PrefsName.COLORBOX_BLACK, modelKey, model, MLModel.serializer())
                            versionInfo.updateVersion(model.model_version)
                        }
                        versions[model.model_id] = versionInfo
                    } else {
                        // Disabled models lose both their stored data and their version entry.
                        // Example: stored {7}, list [7 enabled with data at v2, 9 disabled] writes
                        // model 7, calls updateVersion(2) on its entry and drops any entry for 9.
                        storage.removeFrom(PrefsName.COLORBOX_BLACK, modelKey)
                        versions.remove(model.model_id)
                    }
                }
                storage.save(MODEL_VERSION_KEY, versions, mapSerializer)
                return null
            }
            5 -> {
                val data = (os[0] as MobileRiskVersionResponse).data.models
                updateModelVersions(data)
                return null
            }
            8 -> {
                val type = os[0] as MLEventType
                // The when covers every MLEventType with no else branch, so a new enum constant
                // will not compile until it is given a name here.
                return when (type) {
                    MLEventType.ACCOUNT_CREATE -> "accountCreate"
                    MLEventType.LOGIN -> "login"
                    MLEventType.LOGOUT -> "logout"
                    MLEventType.PAYMENT -> "payment"
                    MLEventType.WITHDRAWAL -> "withdrawal"
                    MLEventType.TRANSFER -> "transfer"
                    MLEventType.GIFT_CARD_BALANCE -> "giftCardBalance"
                    MLEventType.CHARGEBACK -> "chargeback"
                    MLEventType.LISTING_CREATE -> "listingCreate"
                    MLEventType.LISTING_UPDATE -> "listingUpdate"
                    MLEventType.VERIFICATION -> "verification"
                    MLEventType.PASSWORD_FORGOT -> "passwordForgot"
                    MLEventType.PASSWORD_UPDATE -> "passwordUpdate"
                    MLEventType.USERNAME_FORGOT -> "usernameForgot"
                    MLEventType.ACCOUNT_UPDATE -> "accountUpdate"
                }
            }
            1 -> {
                try {
                    val now = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
                    val typeName = eventTypeName(os[0] as MLEventType)
                    // The three fixed results share the current timestamp and the event name. Only
                    // their numeric codes, indexes, version labels and messages differ.
                    val results = MLScoring(
                        listOf(
                            MLScoringResults(now, "prediction_value", 50, 1, "1.0", typeName, null),
                            MLScoringResults(now, "prediction_value", 125, 2, "model_version", typeName, "Failed to get model"),
                            MLScoringResults(now, "prediction_value", 150, 3, "model_version", typeName, "Unable to execute model, out of memory.")
                        )
                    )
                    return MLScoringLog("type", results)
                } catch (e: Exception) {
                    throw InMobileFailedException("Local model signature file(s) are corrupt", e)
                }
            }
            else -> return null
        }
    }
}
