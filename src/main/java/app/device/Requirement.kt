package app.device

/** The constraint DSL in extension form, for the log extensions: `DISCLOSURES.LOCATION.disclosure`, `"…".permission`. */
class Requirement private constructor() {
    companion object {
        val Enum<*>.disclosure: DescriptorBase get() = DescriptorBase.disclosure(this)
        val String.permission: DescriptorBase get() = DescriptorBase.permission(this)
    }
}
