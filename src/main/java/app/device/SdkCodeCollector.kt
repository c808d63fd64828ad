package app.device

import android.os.Build

/** The API level (Build.VERSION.SDK_INT), as text. */
internal class SdkCodeCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.VERSION.SDK_INT.toString()
}
