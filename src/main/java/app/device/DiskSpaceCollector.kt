package app.device

import android.os.Environment
import android.os.StatFs

/** Total bytes of the data partition, as text. */
internal class DiskSpaceCollector : suspend () -> String? {
    override suspend fun invoke(): String? = StatFs(Environment.getDataDirectory().path).totalBytes.toString()
}
