package com.pelleza.link.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Link ended without an account: the error, if one ended it. */
@Parcelize
data class LinkExit(val error: LinkError? = null) : Parcelable
