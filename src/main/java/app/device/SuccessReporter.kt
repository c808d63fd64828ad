/*
 * Invoking an instance reports the fixed status "SUCCESS" through the given ConfigStore.
 */
package app.device

internal class SuccessReporter(private val reporter: ConfigStore) {
    suspend operator fun invoke() {
        reporter.reportStatus("SUCCESS")
    }
}
