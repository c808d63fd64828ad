package app.device

/** The policy code a device-info record is logged under. */
data class IdPolicy(val code: Int) {
    companion object {
        fun fromCode(code: Int): IdPolicy = IdPolicy(code)
    }
}
