package com.pelleza.internal

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.pelleza.internal.core.protos.link.api.LinkWorkflowNextRequest
import com.pelleza.internal.core.protos.link.api.LinkWorkflowStartResponse
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutput
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneRendering
import com.pelleza.internal.core.protos.link.workflow.primitives.LinkTokenConfiguration
import com.pelleza.internal.link.LinkWebViewActivity
import com.pelleza.link.Plaid
import com.pelleza.link.event.LinkEvent
import com.pelleza.link.exception.LinkInvalidPaneException
import com.pelleza.link.internal.BasePlaid
import com.pelleza.link.result.LinkError
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Runs the Link workflow: starts it with the link token when the screen first resumes, shows each
 * pane the server sends, sends what the user did on it, and ends Link when the server sends the
 * sink pane (a public token, or the error that ended it).
 */
class LinkPresenter : Presenter {

    interface ViewHost {
        fun render()
    }

    /** What the screen shows: the pane to render, none while waiting for the server, and where its output goes. */
    class PresenterState(val pane: PaneRendering?, val submit: (PaneOutput) -> Unit)

    var state = PresenterState(null) {}
        private set
    private lateinit var activity: BaseLinkActivity
    private var started = false
    private var workflowSessionId = ""
    private var continuationToken = ""

    override fun attach(activity: BaseLinkActivity) {
        this.activity = activity
    }

    /** Runs off the main thread; the first resume starts the workflow. */
    internal suspend fun onActivityStateChanged(activityState: LinkWebViewActivity.ActivityState) {
        if (activityState != LinkWebViewActivity.ActivityState.RESUMED || started) return
        started = true
        val token = activity.intent.getStringExtra(LinkPresenter.EXTRA_LINK_TOKEN).orEmpty()
        answer { api().start(LinkTokenConfiguration(linkToken = token)) }
    }

    private fun api() = Plaid.providePlaidComponent(activity.application)

    private suspend fun answer(call: () -> LinkWorkflowStartResponse) {
        val response = try {
            call()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { finish(6148, LinkExit(LinkError.fromException(e))) }
            return
        }
        withContext(Dispatchers.Main) { show(response) }
    }

    private fun show(response: LinkWorkflowStartResponse) {
        workflowSessionId = response.workflowSessionId
        continuationToken = response.continuationToken
        response.events?.onAppear?.forEach { event -> BasePlaid.INSTANCE.linkEventListenerInternal?.invoke(LinkEvent(event.name)) }
        val sink = response.nextPane?.sink
        when {
            response.nextPane?.rendering == null ->
                finish(6148, LinkExit(LinkError.fromException(LinkInvalidPaneException("The server sent no pane to show"))))
            sink == null -> {
                state = PresenterState(response.nextPane, ::submit)
                (activity as ViewHost).render()
            }
            sink.publicToken.isNotEmpty() -> finish(Activity.RESULT_OK, LinkSuccess(sink.publicToken))
            else -> finish(6148, LinkExit(LinkError(errorMessage(sink.errorJson))))
        }
    }

    private fun submit(output: PaneOutput) {
        state = PresenterState(null) {}
        (activity as ViewHost).render()
        val request = LinkWorkflowNextRequest(workflowSessionId, continuationToken, listOf(output))
        activity.lifecycleScope.launch(Dispatchers.IO) { answer { api().next(request) } }
    }

    private fun finish(resultCode: Int, result: android.os.Parcelable) {
        BasePlaid.INSTANCE.setLinkResultAndFinish(activity, resultCode, result)
    }

    private fun errorMessage(errorJson: String) =
        runCatching { JSONObject(errorJson).getString("error_message") }.getOrDefault(errorJson)

    companion object {
        /** The link token a Link screen is opened with. */
        const val EXTRA_LINK_TOKEN = "link_token"
    }
}
