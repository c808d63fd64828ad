/*
 * Hosts the Link flow screen: its view is rendered from the state of the LinkPresenter that
 * createPresenter supplies. onNewIntent either ends the activity with a LinkExit result when the
 * intent carries the redirect_error flag, or adopts the new intent. onResume ends the activity
 * with a no-network LinkExit when the network is down; otherwise it launches a StateUpdater with
 * RESUMED on the IO dispatcher. onPause launches one with PAUSED. Both results are passed to
 * setLinkResultAndFinish with the same code, 6148.
 */
package com.pelleza.internal.link

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.pelleza.internal.BaseLinkActivity
import com.pelleza.internal.LinkPresenter
import com.pelleza.internal.Presenter
import com.pelleza.internal.RenderedView
import com.pelleza.internal.StateUpdater
import com.pelleza.internal.ViewRenderer
import com.pelleza.internal.isNetworkAvailable
import com.pelleza.internal.setStatusBarColor
import com.pelleza.link.Plaid
import com.pelleza.link.exception.LinkNoNetworkException
import com.pelleza.link.internal.BasePlaid
import com.pelleza.link.result.LinkError
import com.pelleza.link.result.LinkExit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LinkWebViewActivity : BaseLinkActivity(), LinkPresenter.ViewHost {

    enum class ActivityState {
        RESUMED,
        PAUSED
    }

    // Status bar color passed through the intent.
    private val statusBarColor by lazy { intent.getStringExtra("extra_status_bar_color") }

    override fun createPresenter(): Presenter = LinkPresenter()

    override fun createView(parentViewGroup: ViewGroup): RenderedView {
        ((presenter as LinkPresenter?)?.state as LinkPresenter.PresenterState?)!!.let {
            return ViewRenderer(it).render(parentViewGroup)
        }
    }

    override fun getScreenName() = "Link Activity"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the action bar immediately.
        actionBar?.hide()
        setStatusBarColor(this, statusBarColor)
    }

    public override fun onNewIntent(intent: Intent?) {
        intent?.let {
            // A redirect error ends the flow and returns early, so super.onNewIntent is skipped
            // and the activity's intent is not replaced.
            if (intent.getBooleanExtra("redirect_error", false)) {
                val exception =
                    if (intent.hasExtra("redirect_error_exception")) {
                        intent.getSerializableExtra("redirect_error_exception") as Exception
                    } else {
                        IllegalStateException("Unknown redirect state")
                    }
                val linkResult =
                    LinkExit(
                        LinkError.fromException(exception)
                    )
                BasePlaid.INSTANCE.setLinkResultAndFinish(this, 6148, linkResult)
                return
            } else {
                // Replaces the activity's intent so that later getIntent calls see the new extras.
                setIntent(intent)
            }
        }
        super.onNewIntent(intent)
    }

    public override fun onPause() {
        super.onPause()
        lifecycleScope.launch(Dispatchers.IO, block = StateUpdater(this, ActivityState.PAUSED))
    }

    public override fun onResume() {
        super.onResume()
        // Finish with an error when there is no network.
        if (!isNetworkAvailable(this)) {
            val linkResult =
                LinkExit(
                    LinkError.fromException(LinkNoNetworkException)
                )
            BasePlaid.INSTANCE.setLinkResultAndFinish(this, 6148, linkResult)
            return
        }
        lifecycleScope.launch(Dispatchers.IO, block = StateUpdater(this, ActivityState.RESUMED))
    }

    override fun providePlaidComponent() {
        Plaid.providePlaidComponent(this.application)
    }

    companion object
}
