/*
 * Builds a vertical header from an inflated title and subtitle TextView pair. When XML attributes
 * are given, they fill both texts and the alignment. Setters can replace either text or the
 * alignment later. The integer gravity attribute becomes an Alignment, whose View text alignment
 * constant is applied to both views.
 */
package com.pelleza.internal.core.plaidstyleutils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelleza.link.R

/**
 * A Plaid styled title and subtitle header item.
 */
internal class PlaidTextHeaderItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val subtitleView: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.plaid_text_header_item, this)
        // The !! throws during construction if the inflated layout lacks these ids, so inflate
        // must run first.
        titleView = findViewById(R.id.plaid_title)!!
        subtitleView = findViewById(R.id.plaid_subtitle)!!

        // When built in code without attributes, the texts and alignment stay as the layout
        // defines them.
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PlaidTextHeaderItem, 0, 0)

            setTitle(styledAttributes.getText(R.styleable.PlaidTextHeaderItem_plaid_title))
            setSubtitle(styledAttributes.getText(R.styleable.PlaidTextHeaderItem_plaid_subtitle))
            // A missing gravity attribute reads as 0, which gives START.
            setAlignment(Alignment.fromValue(styledAttributes.getInt(R.styleable.PlaidTextHeaderItem_plaid_header_gravity, 0)))

            // Recycle only after every read, since the TypedArray is released.
            styledAttributes.recycle()
        }
    }

    /**
     * Applies the given [alignment] to both the title and the subtitle; does nothing if it is null.
     */
    fun setAlignment(alignment: Alignment?) {
        alignment?.let {
            this.titleView.textAlignment = alignment.textAlignment
            this.subtitleView.textAlignment = alignment.textAlignment
        }
    }

    /**
     * Sets the subtitle text.
     */
    fun setSubtitle(subtitle: CharSequence?) {
        this.subtitleView.text = subtitle
    }

    /**
     * Sets the title text.
     */
    fun setTitle(title: CharSequence?) {
        this.titleView.text = title
    }

    enum class Alignment(val textAlignment: Int) {
        START(View.TEXT_ALIGNMENT_TEXT_START),
        CENTER(View.TEXT_ALIGNMENT_CENTER);

        companion object AlignmentFactory {
            fun fromValue(alignmentValue: Int): Alignment {
                return when (alignmentValue) {
                    // For example, 1 gives CENTER, while any other value, such as 5 or -1, falls
                    // back to START.
                    0 -> START
                    1 -> CENTER
                    else -> START
                }
            }
        }
    }
}
