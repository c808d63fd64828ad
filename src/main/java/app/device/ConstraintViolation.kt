package app.device

/** A [constraint] that is not met on this device, of kind [type]. */
data class ConstraintViolation(
    val type: ViolationType,
    val constraint: DescriptorBase,
    val message: String,
)
