/*
 * Returns the scan reading, or null when the result holds a failure.
 */
package app.device

private class ResultValueFetcher(private val result: Result<ScanResult2>) {
    suspend operator fun invoke(): Float? {
        return result.getOrNull()?.reading()
    }
}
