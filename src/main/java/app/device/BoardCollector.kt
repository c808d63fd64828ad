package app.device

import android.os.Build

/** Build.BOARD, the board name. */
internal class BoardCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.BOARD
}
