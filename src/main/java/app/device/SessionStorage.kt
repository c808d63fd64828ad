package app.device

import com.inmobile.InMobileConfig

/**
 * Stores and reads session values in the grey box
 * @param greyBox GreyBoxStore
 */
class SessionStorage(
    private val greyBox: GreyBoxStore
) {
    /**
     * Serialization keys
     */
    companion object {
        /**
         * These strings are the stored keys. Renaming one loses any values already saved under the
         * old key.
         */
        const val registeredStateKey = "b_registeredState"
        const val initParamsKey = "s_initParams"
        const val instructionSetReceivedKey = "b_instructionSetReceived"
        const val ubaIdKey = "uba_id"
    }

    /**
     * Whether the registered state flag is set; false if it was never stored
     */
    var isRegistered: Boolean
        get() = greyBox.getBoolean(registeredStateKey) ?: false
        set(value) = greyBox.putBoolean(registeredStateKey, value)

    /**
     * Whether an instruction set was received; false if it was never stored
     */
    var isInstructionSetReceived: Boolean
        get() = greyBox.getBoolean(instructionSetReceivedKey) ?: false
        set(value) = greyBox.putBoolean(instructionSetReceivedKey, value)


    /**
     * The stored init configuration, or null if none was saved
     */
    val initParams: InMobileConfig?
        get() = JsonStorage.loadJson(greyBox, initParamsKey, InMobileConfig.serializer())

    /**
     * Stores the init configuration
     */
    fun setInitParams(config: InMobileConfig) {
        // The config is stored as JSON with this serializer. initParams must read it back with the
        // same serializer.
        JsonStorage.saveJson(
            greyBox,
            initParamsKey,
            config,
            InMobileConfig.serializer()
        )
    }


    /** The message id of the last request sent, kept for the anti-replay check of its response. */
    var currentPin: String? = null

    fun loadConfig(): InMobileConfig? = initParams

    /**
     * The stored UBA id, or null if none was saved
     */
    val ubaId: String?
        get() = greyBox.getString(ubaIdKey)

    /**
     * Stores the UBA id
     */
    fun setUbaId(ubaId: String) {
        // This overwrites any id stored earlier under the same key.
        greyBox.putString(ubaIdKey, ubaId)
    }
}
