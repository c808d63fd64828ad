package app.device

/** The key could not be collected; [message] tells why. */
data class MessageResult(val message: String) : AssessmentResult {
    override fun toString(): String = message
}
