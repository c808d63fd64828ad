package com.pelleza.link

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.pelleza.internal.LinkWorkflowApi
import com.pelleza.internal.LinkPresenter
import com.pelleza.internal.link.LinkWebViewActivity
import com.pelleza.link.configuration.LinkPublicKeyConfiguration
import com.pelleza.link.configuration.LinkTokenConfiguration
import com.pelleza.link.event.LinkEvent
import com.pelleza.link.internal.BasePlaid
import com.pelleza.link.result.LinkResultHandler

/**
 * The SDK's entry point: create a Link session for a token, open it over an activity, and listen to
 * the events it reports.
 */
object Plaid : BasePlaid() {

    private var linkEventListener: ((LinkEvent) -> Unit)? = null
    private var component: LinkWorkflowApi? = null

    override val linkEventListenerInternal: ((LinkEvent) -> Unit)?
        get() = linkEventListener

    init {
        INSTANCE = this
    }

    @JvmStatic
    fun create(application: Application, linkConfiguration: LinkTokenConfiguration): PlaidHandler {
        providePlaidComponent(application)
        isCreated.set(true)
        return PlaidHandler(LinkPublicKeyConfiguration(linkConfiguration.token, linkConfiguration.logLevel))
    }

    @JvmStatic
    fun setLinkEventListener(listener: (LinkEvent) -> Unit) {
        linkEventListener = listener
    }

    /** The Link API client, made once from the application's settings. */
    override fun providePlaidComponent(application: Application): LinkWorkflowApi =
        component ?: LinkWorkflowApi(application.getString(R.string.link_api_base_url)).also { component = it }

    override fun setLinkResultAndFinish(activity: Activity, resultCode: Int, data: Parcelable) {
        activity.setResult(resultCode, Intent().putExtra(LinkResultHandler.EXTRA_RESULT, data))
        activity.finish()
    }

    override fun openLinkInternal(activity: Activity, linkConfiguration: LinkPublicKeyConfiguration): Boolean {
        activity.startActivityForResult(linkIntent(activity, linkConfiguration), LinkResultHandler.REQUEST_CODE)
        return true
    }

    override fun openLinkInternal(fragment: Fragment, linkConfiguration: LinkPublicKeyConfiguration): Boolean {
        fragment.startActivityForResult(linkIntent(fragment.requireContext(), linkConfiguration), LinkResultHandler.REQUEST_CODE)
        return true
    }

    private fun linkIntent(context: android.content.Context, linkConfiguration: LinkPublicKeyConfiguration) =
        Intent(context, LinkWebViewActivity::class.java).putExtra(LinkPresenter.EXTRA_LINK_TOKEN, linkConfiguration.token)

    /** A Link session made by [create]; [open] shows it over the given activity. */
    class PlaidHandler internal constructor(private val linkConfiguration: LinkPublicKeyConfiguration) {
        fun open(activity: Activity): Boolean = openLinkInternal(activity, linkConfiguration)
    }
}
