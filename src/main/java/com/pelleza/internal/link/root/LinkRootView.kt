package com.pelleza.internal.link.root

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.pelleza.link.R

/**
 * Root view that contains the main FrameLayout container with a progress bar.
 */
internal class LinkRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var progressBar: ProgressBar

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation; reading progressBar before this throws
        // UninitializedPropertyAccessException.
        progressBar = findViewById(R.id.root_progress_bar)!!
    }
}
