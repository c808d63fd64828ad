/*
 * Yields the scan score, or null when the scan failed.
 */
package app.device

private class ScoreReader(private val result: Result<MalwareScanResult>) {
    suspend fun read(): Float? = result.getOrNull()?.score
}
