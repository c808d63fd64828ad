package com.pelleza.link.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkError(val errorMessage: String) : Parcelable {
    companion object {
        @JvmStatic
        fun fromException(exception: Throwable) = LinkError(exception.message ?: exception.toString())
    }
}
