package app.device

/** No provider delivered anything for the key. */
object EmptyResult : AssessmentResult {
    override fun toString(): String = "No value"
}
