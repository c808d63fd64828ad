package app.device

/**
 * The divisor of the dispatch helpers: each caller takes `code % (key xor 0x8ee9e239)`, and its
 * call reaches its branch when that divisor is 32.
 */
object DispatchKeys {
    private const val KEY = 0x8ee9e239.toInt() xor 32

    @JvmStatic fun getMask(): Int = KEY
    @JvmStatic fun mask(): Int = KEY
    @JvmStatic fun seed(): Int = KEY
}
