package app.device

/** The key was not collected because [constraint] is not met on this device. */
data class ConstraintResult(val constraint: DescriptorBase) : AssessmentResult {
    override fun toString(): String = "Constraint not met: $constraint"
}
