/*
 * Holds a mutable state code and an optional emulator type.
 */
package app.device

class StatusHolder {
    var stateCode = 0
    var payload: EmulatorType? = null
        private set

    fun setPayload(type: EmulatorType) {
        payload = type
    }

    fun setScore(score: Int) {
        stateCode = score
    }

    /**
     * Null until setPayload has been called.
     */
    fun getPayloadText(): String? = payload?.label()
}
