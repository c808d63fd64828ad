package com.pelleza.link

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.google.protobuf.UnknownFieldSet
import com.pelleza.internal.MessageMerger
import com.pelleza.internal.core.protos.link.api.LinkWorkflowStartResponse
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedString
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneRendering
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SDKEvent
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SelectionListBehavior
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SelectionListItem
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPane
import com.pelleza.link.configuration.LinkLogLevel
import com.pelleza.link.configuration.LinkTokenConfiguration
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

@RunWith(RobolectricTestRunner::class)
class LinkTest {

    private fun text(value: String) = LocalizedString(LocalizedString.KeyOrTranslation.Translation(value))

    @Test
    fun workflowMessagesRoundTripThroughPbandk() {
        val selection = UserSelectionPane.Rendering.Selection(
            prompt = text("Accounts"),
            responses = listOf(SelectionListItem(id = "a", title = text("Checking")), SelectionListItem(id = "b", preselected = true)),
            behavior = SelectionListBehavior.fromValue(1),
            id = "accounts"
        )
        val response = LinkWorkflowStartResponse(
            workflowSessionId = "session",
            continuationToken = "continue",
            nextPane = PaneRendering("accounts", PaneRendering.Rendering.UserSelection(UserSelectionPane.Rendering(selections = listOf(selection)))),
            events = LinkWorkflowStartResponse.Events(listOf(SDKEvent("OPEN")))
        )
        val bytes = response.encodeToByteArray()
        assertEquals(response, LinkWorkflowStartResponse.decodeFromByteArray(bytes))

        // the same bytes as protobuf reads them: field 1 the session id, field 2 the pane
        val fields = UnknownFieldSet.parseFrom(bytes)
        assertEquals("session", fields.getField(1).lengthDelimitedList.single().toStringUtf8())
        assertTrue(fields.hasField(2))

        // a field this version does not know survives decoding and encoding again
        val withUnknown = bytes + UnknownFieldSet.newBuilder()
            .addField(99, UnknownFieldSet.Field.newBuilder().addVarint(7).build()).build().toByteArray()
        val decoded = LinkWorkflowStartResponse.decodeFromByteArray(withUnknown)
        assertEquals(setOf(99), decoded.unknownFields.keys)
        assertTrue(withUnknown.contentEquals(decoded.encodeToByteArray()))

        // merging: set scalars of the other win, repeated fields append
        val merged = MessageMerger.merge(response, LinkWorkflowStartResponse(continuationToken = "next", events = LinkWorkflowStartResponse.Events(listOf(SDKEvent("SUBMIT")))))
        assertEquals("session", merged.workflowSessionId)
        assertEquals("next", merged.continuationToken)
        assertEquals(listOf("OPEN", "SUBMIT"), merged.events!!.onAppear.map { it.name })
    }

    @Test
    fun withoutNetworkLinkExitsOnResume() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val configuration = LinkTokenConfiguration.Builder().token("link-sandbox-tartan-abc123").logLevel(LinkLogLevel.VERBOSE).build()
        Plaid.create(host.application, configuration).open(host)
        val started = shadowOf(host).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(started.intent.component!!.className) as Class<Activity>
        val link = Robolectric.buildActivity(screen, started.intent).setup().get()

        assertTrue(link.isFinishing)
        assertEquals(6148, shadowOf(link).resultCode)
        val exit = shadowOf(link).resultIntent.getParcelableExtra<LinkExit>(LinkResultHandler.EXTRA_RESULT)
        assertEquals("No network connection", exit!!.error!!.errorMessage)
    }
}
