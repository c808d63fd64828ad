package app.device

import kotlin.Pair

/** Turns a map entry into a key/value pair. */
internal object EvalMapper : (Map.Entry<CheckKey<*>, AssessmentResult>) -> Pair<CheckKey<*>, AssessmentResult> {
    override fun invoke(entry: Map.Entry<CheckKey<*>, AssessmentResult>): Pair<CheckKey<*>, AssessmentResult> {
        // Key and value pass through unchanged; only the container type changes.
        return entry.key to entry.value
    }
}
