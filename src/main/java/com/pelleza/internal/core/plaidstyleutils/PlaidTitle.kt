package com.pelleza.internal.core.plaidstyleutils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.pelleza.link.R

/**
 * A Plaid styled title and subtitle view.
 *
 */
internal class PlaidTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val subtitleView: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.plaid_title, this)
        titleView = findViewById(R.id.plaid_title)!!
        subtitleView = findViewById(R.id.plaid_subtitle)!!

        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PlaidTitle, 0, 0)
            // setTitle runs only when plaid_title is present, so without it the title view keeps
            // the visibility set by the inflated layout.
            styledAttributes.getText(R.styleable.PlaidTitle_plaid_title)?.let {
                setTitle(it)
            }
            // The subtitle is always applied, so a missing plaid_subtitle hides the subtitle view.
            setSubtitle(styledAttributes.getText(R.styleable.PlaidTitle_plaid_subtitle))
            // setType runs even when plaid_alignment is absent; it reads as 0 and applies
            // START_ALIGNED.
            setType(TitleType.fromValue(styledAttributes.getInt(R.styleable.PlaidTitle_plaid_alignment, 0)))
            styledAttributes.recycle()
        }
    }

    /**
     * Sets the subtitle text with the given [subtitle].
     *
     * The subtitle view will be hidden if [subtitle] is null or empty.
     */
    fun setSubtitle(subtitle: CharSequence?) {
        // An empty string hides the view just like null does.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
        subtitleView.text = subtitle
    }

    /**
     * Sets the view text with the given [text] for the titleView. Hides this whole
     * view if [text] is null.
     */
    fun setTextOrHideView(text: String?) {
        // This only ever sets this whole view to GONE and never back to VISIBLE. A non-null value,
        // even an empty one, changes only the text and leaves all visibility as it was.
        text?.let {
            // There is a title
            titleView.text = it
        } ?: run {
            // There is no title so that we just don't show this view.
            this.visibility = GONE
        }
    }

    /**
     * Sets the title text with the given [title].
     *
     * The title view will be hidden if [title] is null or empty.
     */
    fun setTitle(title: CharSequence?) {
        titleView.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
        titleView.text = title
    }

    /**
     * Sets the title alignment and text appearance to display as one of the provided [TitleType]'s.
     */
    fun setType(type: TitleType) {
        // Each branch sets text appearance, gravity and maxLines, so switching types replaces all
        // three.
        when (type) {
            TitleType.START_ALIGNED -> {
                TextViewCompat.setTextAppearance(titleView, R.style.PlaidText_H3_ExtraBold)
                titleView.gravity = Gravity.START
                titleView.maxLines = 2
            }
            TitleType.CENTER_SINGLE_LINE -> {
                TextViewCompat.setTextAppearance(titleView, R.style.PlaidText_H3_ExtraBold)
                titleView.gravity = Gravity.CENTER_HORIZONTAL
                titleView.maxLines = 1
            }
            TitleType.CENTER_MULTI_LINE -> {
                TextViewCompat.setTextAppearance(titleView, R.style.PlaidText_H3_Regular)
                titleView.gravity = Gravity.CENTER_HORIZONTAL
                titleView.maxLines = 2
            }
        }
    }

    /**
     * Types corresponding to different text alignment styles for a PlaidTitle
     */
    enum class TitleType {
        START_ALIGNED,
        CENTER_SINGLE_LINE,
        CENTER_MULTI_LINE;

        companion object TitleTypeFactory {
            fun fromValue(alignmentValue: Int): TitleType {
                // Values outside 0 to 2 fall back to START_ALIGNED instead of failing.
                return when (alignmentValue) {
                    0 -> START_ALIGNED
                    1 -> CENTER_SINGLE_LINE
                    2 -> CENTER_MULTI_LINE
                    else -> START_ALIGNED
                }
            }
        }
    }
}
