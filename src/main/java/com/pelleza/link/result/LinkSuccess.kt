package com.pelleza.link.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Link ended with an account linked: the public token to exchange on the app's server. */
@Parcelize
data class LinkSuccess(val publicToken: String) : Parcelable
