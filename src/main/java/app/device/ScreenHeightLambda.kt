/*
 * Returns the pixel height of the first display info entry, or 0 when there is no entry or no
 * metrics.
 */
package app.device

internal fun ScreenHeightLambda(
  displayRepo: DataResult
): Int {
  val rawData = displayRepo.query(DataKeys.getDisplayInfoKey())
  val firstItem: DisplayInfo? = rawData?.firstOrNull()

  val metrics = firstItem?.metrics
  val height: Int =
      metrics?.heightPixels
      ?: 0
  return height
}
