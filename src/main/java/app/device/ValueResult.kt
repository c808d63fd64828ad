package app.device

/** The value a provider delivered for a key. */
data class ValueResult(val value: Any?) : AssessmentResult {
    override fun toString(): String = "Value: $value"
}
