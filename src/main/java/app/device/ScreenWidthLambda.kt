/*
 * Returns the pixel width from the first stored display entry, or 0 when the list, that entry or
 * its metrics are missing.
 */
package app.device

import android.util.DisplayMetrics

class ScreenWidthLambda(private val repository: DataResult) : suspend () -> Int {
    override suspend fun invoke(): Int {
        val displayMets: List<DisplayMets> = repository.getList(DataKeys.getDisplayInfoKey())
     ?: return 0
        val first: DisplayMets = displayMets.firstOrNull() ?: return 0
        val displayMetrics: DisplayMetrics = first.getDisplayMetrics() ?: return 0
        return displayMetrics.widthPixels
    }
}
