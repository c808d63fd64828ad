package app.device

/** A requirement that every device meets. */
object NoConstraint : DescriptorBase() {
    override fun describe() = "No constraint"
}
