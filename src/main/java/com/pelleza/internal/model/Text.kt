/*
 * Holds either a string resource id or a literal string, exposing both through value. For
 * Resource, value is the id as a decimal string. toLocalizedString marks a Resource as a Key and a
 * Translated as a Translation. resolve returns the literal directly, or looks up the resource
 * text.
 */
package com.pelleza.internal.model

import android.content.res.Resources
import android.os.Parcelable
import androidx.annotation.StringRes
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedString
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Text(val value: String) : Parcelable {
    fun toLocalizedString(): LocalizedString =
        when (this) {
            is Translated -> LocalizedString(
                keyOrTranslation = LocalizedString.KeyOrTranslation.Translation(value)
            )
            is Resource -> LocalizedString(
                keyOrTranslation = LocalizedString.KeyOrTranslation.Key(value)
            )
        }

    fun resolve(resources: Resources): String =
        when (this) {
            is Translated -> value
            is Resource -> resources.getString(value.toInt())
        }

    @Serializable
    @Parcelize
    class Resource(
        @StringRes
        @SerialName("raw")
        val resId: Int
    ) : Text(resId.toString())

    @Serializable
    @Parcelize
    class Translated(val raw: String) : Text(raw)

    companion object
}
