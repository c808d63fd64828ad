package com.pelleza.internal

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.pelleza.internal.link.root.LinkRootView
import com.pelleza.link.R

/**
 * A Link screen: a root view with a progress bar, in which the view that [createView] makes for
 * the presenter's state is shown; [render] makes it again when the state changes.
 */
abstract class BaseLinkActivity : AppCompatActivity() {

    var presenter: Presenter? = null
    private var renderedView: RenderedView? = null

    abstract fun createPresenter(): Presenter

    abstract fun createView(parentViewGroup: ViewGroup): RenderedView

    abstract fun getScreenName(): String

    abstract fun providePlaidComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        providePlaidComponent()
        setContentView(R.layout.link_activity)
        presenter = createPresenter().also { it.attach(this) }
    }

    /** Shows the presenter's state in place of what was shown; the progress bar shows while it loads. */
    fun render() {
        val root = findViewById<LinkRootView>(R.id.link_root)!!
        renderedView?.let { root.removeView(it.view) }
        renderedView = createView(root).also { if (it.view.parent == null) root.addView(it.view) }
        root.progressBar.visibility = if (renderedView?.view?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
