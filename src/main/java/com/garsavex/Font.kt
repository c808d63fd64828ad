package com.garsavex

import android.os.Parcelable
import androidx.annotation.FontRes
import kotlinx.parcelize.Parcelize
import java.util.Objects

/**
 * A class describing the font to use throughout the SDK.
 */
@Parcelize
class Font private constructor(
    @param:FontRes val regular: Int?,
    @param:FontRes val medium: Int?,
    @param:FontRes val bold: Int?
) : Parcelable {
    /**
     * All three weights start as null. Unlike Branding.Builder, each setter accepts null, so a
     * weight can be cleared again before build.
     */
    class Builder {
        @FontRes
        private var regular: Int? = null

        @FontRes
        private var medium: Int? = null

        @FontRes
        private var bold: Int? = null

        /**
         * Sets the font (resource) to use for labels and descriptions.
         */
        fun setRegular(@FontRes regular: Int?) = apply {
            this.regular = regular
        }

        /**
         * Sets the medium font (resource) to use for titles.
         */
        fun setMedium(@FontRes medium: Int?) = apply {
            this.medium = medium
        }

        /**
         * Sets the bold font (resource) to use for titles.
         */
        fun setBold(@FontRes bold: Int?) = apply {
            this.bold = bold
        }

        /**
         * Creates an instance of [Font] using the params of this builder.
         */
        fun build() = Font(
            regular = regular,
            medium = medium,
            bold = bold
        )
    }

    /**
     * Font is not a data class, so without this override equality would be identity, and two
     * Branding instances with matching fonts would differ. Null resource IDs compare equal to each
     * other.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || Font::class.java != o.javaClass) return false
        val font = o as Font
        return regular == font.regular && medium == font.medium && bold == font.bold
    }

    /**
     * This hashes the same three fields that equals compares, keeping equal fonts at equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(regular, medium, bold)
    }
}
