/*
 * Returns the adb_enabled setting as a true/false string, or null when readBoolean gives none.
 */
package app.device

internal class AdbEnabledQuery(private val collector: EvaluatingCollector) : suspend () -> String? {

  override suspend fun invoke(): String? {
    return collector.settings.readBoolean("adb_enabled")?.toTrueFalse()
  }
}
