package com.garsavex

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import java.io.IOException

/**
 * All fields are nullable. The Builder leaves any value it was never given as null. Being a data
 * class, equality covers every field, so font equality relies on Font's own equals.
 */
data class Branding(
    /**
     * The primary brand color. Use it as background for a button and as action
     * color in text.
     */
    @param:ColorInt internal val primary: Int?,
    /**
     * The secondary brand color. Use it to background for a button and as action
     * color in text.
     */
    @param:ColorInt internal val secondary: Int?,
    /**
     * The color to use for the background.
     */
    @param:ColorInt internal val background: Int?,
    /**
     * The color to use for (text) content that is displayed directly in front
     * of the background color.
     */
    @param:ColorInt internal val onBackground: Int?,
    /**
     * The color to use for secondary (less important) (text) content that is
     * displayed directly in front of the background color, for example, the
     * body text of a larger informational text.
     */
    @param:ColorInt internal val onBackgroundSecondary: Int?,
    /**
     * The color to use for third level of (text) content that is displayed
     * directly in front of the background color, for example, smaller body text
     * of less importance.
     */
    @param:ColorInt internal val onBackgroundTertiary: Int?,
    /**
     * The color to use for the background of the UI elements used to position
     * documents and faces inside the camera viewfinder. This color is going to
     * be mixed with a certain opacity, so it's recommended to use the color at
     * 100% alpha. For example a gray such as 0xFF525252.
     */
    @param:ColorInt internal val cameraOverlay: Int?,
    /**
     * The color to use for stroke of the UI elements used to position documents
     * and faces inside the camera viewfinder, as well as stroke of the background
     * around decision items. For example, a gray such as 0xFF888888.
     */
    @param:ColorInt internal val onCameraOverlay: Int?,
    /**
     * The color for the outline of text input fields.
     */
    @param:ColorInt internal val outline: Int?,
    /**
     * The color of elements indicating an error, for example in the background
     * of a warning.
     */
    @param:ColorInt internal val error: Int?,
    /**
     * The color of elements indicating success, for example in the background of
     * a warning.
     */
    @param:ColorInt internal val success: Int?,
    /**
     * The radius to use for buttons.
     */
    @Dimension(unit = Dimension.DP) internal val buttonRadius: Float?,
    @param:ColorInt internal val onPrimary: Int?,
    /**
     * The color for (text) content displayed on the secondary color.
     */
    @param:ColorInt internal val onSecondary: Int?,
    /**
     * The drawable resource ID to use for the logo displayed at the top of the
     * flow.
     */
    @param:DrawableRes internal val logo: Int?,
    internal val logoProvider: DrawableProvider?,
    /**
     * The drawable resource ID to use for the small icon shown in the Android
     * notification drawer.
     */
    @param:DrawableRes internal val notificationIcon: Int?,
    /**
     * The [Font] to use in the interface.
     */
    internal val font: Font?
) {
    /**
     * Every field starts as null. Each setter returns this builder for chaining, and a repeated
     * call keeps only the last value. Apart from logo(DrawableProvider?), setters take non-null
     * values, so a value once set cannot be cleared again.
     */
    class Builder {
        @ColorInt
        private var primary: Int? = null

        @ColorInt
        private var secondary: Int? = null

        @ColorInt
        private var background: Int? = null

        @ColorInt
        private var onBackground: Int? = null

        @ColorInt
        private var onBackgroundSecondary: Int? = null

        @ColorInt
        private var onBackgroundTertiary: Int? = null

        /**
         * In Kotlin, 0xFF525252 is a Long literal because it exceeds Int.MAX_VALUE. Pass
         * 0xFF525252.toInt() to get the ARGB color int.
         */
        @ColorInt
        private var cameraOverlay: Int? = null

        @ColorInt
        private var onCameraOverlay: Int? = null

        @ColorInt
        private var outline: Int? = null

        @ColorInt
        private var error: Int? = null

        @ColorInt
        private var success: Int? = null

        @ColorInt
        private var onPrimary: Int? = null

        @ColorInt
        private var onSecondary: Int? = null

        /**
         * The value is in dp, not pixels.
         */
        @Dimension(unit = Dimension.DP)
        private var buttonRadius: Float? = null

        @DrawableRes
        private var logo: Int? = null

        /**
         * This is kept separately from logo, and build passes both along unchanged.
         */
        private var logoProvider: DrawableProvider? = null

        private var font: Font? = null

        @DrawableRes
        private var notificationIcon: Int? = null

        fun primary(@ColorInt primary: Int) = apply {
            this.primary = primary
        }

        fun secondary(@ColorInt secondary: Int) = apply {
            this.secondary = secondary
        }

        /**
         * The color to use for the background.
         */
        fun background(@ColorInt background: Int) = apply {
            this.background = background
        }

        /**
         * The color to use for (text) content that is displayed directly in
         * front of the background color.
         */
        fun onBackground(@ColorInt onBackground: Int) = apply {
            this.onBackground = onBackground
        }

        /**
         * The color to use for secondary (less important) (text) content that
         * is displayed directly in front of the background color, for example,
         * the body text of a larger informational text.
         */
        fun onBackgroundSecondary(@ColorInt onBackgroundSecondary: Int) = apply {
            this.onBackgroundSecondary = onBackgroundSecondary
        }

        /**
         * The color to use for third level of (text) content that is displayed
         * directly in front of the background color, for example, smaller body
         * text of less importance.
         */
        fun onBackgroundTertiary(@ColorInt onBackgroundTertiary: Int) = apply {
            this.onBackgroundTertiary = onBackgroundTertiary
        }

        /**
         * The color to use for the background of the UI elements used to
         * position documents and faces inside the camera viewfinder. This
         * color is going to be mixed with a certain opacity, so it's
         * recommended to use the color at 100% alpha. For example a gray such
         * as 0xFF525252.
         */
        fun cameraOverlay(@ColorInt cameraOverlay: Int) = apply {
            this.cameraOverlay = cameraOverlay
        }

        /**
         * The color to use for stroke of the UI elements used to position
         * documents and faces inside the camera viewfinder, as well as stroke
         * of the background around decision items. For example, a gray such as
         * 0xFF888888.
         */
        fun onCameraOverlay(@ColorInt onCameraOverlay: Int) = apply {
            this.onCameraOverlay = onCameraOverlay
        }

        /**
         * The color for the outline of text input fields.
         */
        fun outline(@ColorInt outline: Int) = apply {
            this.outline = outline
        }

        /**
         * The color of elements indicating an error, for example in the
         * background of a warning.
         */
        fun error(@ColorInt error: Int) = apply {
            this.error = error
        }

        /**
         * The color of elements indicating success, for example in the
         * background of a warning.
         */
        fun success(@ColorInt success: Int) = apply {
            this.success = success
        }

        /**
         * The radius to use for buttons.
         */
        fun buttonRadius(@Dimension(unit = Dimension.DP) buttonRadius: Float) = apply {
            this.buttonRadius = buttonRadius
        }

        fun onPrimary(@ColorInt onPrimary: Int) = apply {
            this.onPrimary = onPrimary
        }

        /**
         * The color for (text) content displayed on the secondary color.
         */
        fun onSecondary(@ColorInt onSecondary: Int) = apply {
            this.onSecondary = onSecondary
        }

        /**
         * The drawable resource ID to use for the logo displayed at the top
         * of the flow.
         */
        fun logo(@DrawableRes logo: Int) = apply {
            // This overload and logo(DrawableProvider?) are chosen by argument type. logo(null)
            // always resolves to the provider overload because Int here is not nullable.
            this.logo = logo
        }

        /**
         * Set the custom logo provider.
         */
        fun logo(logoProvider: DrawableProvider?) = apply {
            // Passing null clears a provider set earlier. This is the only setter that can reset
            // its field.
            this.logoProvider = logoProvider
        }

        /**
         * The drawable resource ID to use for the small icon shown in the
         * Android notification drawer.
         */
        fun notificationIcon(@DrawableRes notificationIcon: Int) = apply {
            this.notificationIcon = notificationIcon
        }

        /**
         * The [Font] to use in the interface.
         */
        fun font(font: Font) = apply {
            this.font = font
        }

        /**
         * This copies the current values, so later setter calls do not change a Branding already
         * built. The logoProvider and font references are shared, not copied.
         */
        fun build() = Branding(
            primary = this.primary,
            secondary = this.secondary,
            background = this.background,
            onBackground = this.onBackground,
            onBackgroundSecondary = this.onBackgroundSecondary,
            onBackgroundTertiary = this.onBackgroundTertiary,
            cameraOverlay = this.cameraOverlay,
            onCameraOverlay = this.onCameraOverlay,
            outline = this.outline,
            error = this.error,
            success = this.success,
            buttonRadius = this.buttonRadius,
            onPrimary = this.onPrimary,
            onSecondary = this.onSecondary,
            logo = this.logo,
            logoProvider = this.logoProvider,
            notificationIcon = this.notificationIcon,
            font = this.font,
        )
    }

    /**
     * Being Parcelable, a provider can be carried across process or activity boundaries inside a
     * Bundle.
     */
    interface DrawableProvider : Parcelable {

        /**
         * This must not run on the main thread. Callers have to handle an IOException when the
         * image cannot be loaded.
         */
        @WorkerThread
        @Throws(IOException::class)
        fun loadImage(context: Context): Drawable
    }
}
