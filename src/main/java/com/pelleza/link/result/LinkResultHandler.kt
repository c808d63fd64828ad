package com.pelleza.link.result

import android.content.Intent

/** Hands the result of the Link screen to [onSuccess] or [onExit]. */
class LinkResultHandler(
    private val onSuccess: (LinkSuccess) -> Unit,
    private val onExit: (LinkExit) -> Unit
) {
    /** False for a result that is not Link's; a Link screen closed without a result is an exit. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) return false
        when (val result = data?.getParcelableExtra<android.os.Parcelable>(EXTRA_RESULT)) {
            is LinkSuccess -> onSuccess(result)
            is LinkExit -> onExit(result)
            else -> onExit(LinkExit())
        }
        return true
    }

    companion object {
        const val REQUEST_CODE = 3364
        const val EXTRA_RESULT = "link_result"
    }
}
