package app.device

class StatusHolder {
    var stateCode = 0
    var payload: EmulatorType? = null

    /**
     * Returns null while payload is unset, as it is after construction.
     */
    fun getPayloadText(): String? = payload?.label()
}
