/*
 * Reports the total bytes of the filesystem holding the app files directory's parent; any failure
 * yields 0, never null.
 */
package app.device

import android.os.StatFs

internal class TotalStorageLambda(private val reporter: LogStore, private val context: EvaluatingCollector) {
  public suspend operator fun invoke(): Long? {
    try {
      return StatFs(context.getAppContext().getFilesDir().getParent()).totalBytes
    } catch (ignored: Throwable) {
      return 0L
    }
  }
}
