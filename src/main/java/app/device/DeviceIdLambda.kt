/*
 * Returns the DataResult's value under IdentifierKeys.anomalyKey, possibly null.
 */
package app.device

private class DeviceIdLambda(val source: DataResult) {
    suspend operator fun invoke(): String? {
        return source.readValue(IdentifierKeys.anomalyKey)
    }
}
