/*
 * Yields the reading count of a successful result, null on failure.
 */
package app.device

internal suspend fun Result<SensorReading>.readingCountOrNull(): Int? {
    val checker = this.getOrNull()
    return checker?.readingCount
}
