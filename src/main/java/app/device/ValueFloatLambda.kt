package app.device

/** Reads [ScanResult2.lw] from a successful result, or gives null when the result is a failure. */
internal class ValueFloatLambda(
    private val value: Result<ScanResult2>,
) : suspend () -> Float? {
    /**
     * The failure's exception is discarded, so callers see only null.
     */
    override suspend fun invoke(): Float? = value.getOrNull()?.lw()
}
