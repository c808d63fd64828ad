/*
 * Assessment result for checks that do not apply, printed as "Not Applicable".
 */
package app.device

object NotApplicable : AssessmentResult {
    override fun toString() = "Not Applicable"
}
