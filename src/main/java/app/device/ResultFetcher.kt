/*
 * Returns the wrapped BiometricResult's result field, which may be null.
 */
package app.device

class ResultFetcher(private val result: BiometricResult) {
    suspend fun fetch(): String? {
        return result.result
    }
}
