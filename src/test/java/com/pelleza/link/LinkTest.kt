package com.pelleza.link

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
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
import com.pelleza.link.event.LinkEvent
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkResultHandler
import com.pelleza.link.result.LinkSuccess
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray
import stubserver.LinkServer

@RunWith(RobolectricTestRunner::class)
class LinkTest {

    companion object {
        private lateinit var server: LinkServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LinkServer().start()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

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
    fun linkScreenRunsTheWorkflowToAPublicToken() {
        val events = mutableListOf<LinkEvent>()
        Plaid.setLinkEventListener { events += it }
        val (started, link) = openLink("link-sandbox-tartan-abc123")

        waitFor { views<EditText>(link.get()).size == 2 }
        assertTrue(texts(link.get()).contains("Enter your Tartan Bank credentials"))
        val (username, password) = views<EditText>(link.get())
        username.setText("user_good")
        password.setText("wrong")
        views<Button>(link.get()).single().performClick()
        waitFor { texts(link.get()).contains("The username or password was not correct") }

        views<EditText>(link.get())[0].setText("user_good")
        views<EditText>(link.get())[1].setText("pass_good")
        views<Button>(link.get()).single().performClick()
        waitFor { views<CheckBox>(link.get()).size == 2 }
        views<CheckBox>(link.get())[0].isChecked = true
        views<Button>(link.get()).single { it !is CheckBox }.performClick()
        waitFor { link.get().isFinishing }

        var success: LinkSuccess? = null
        val handled = LinkResultHandler({ success = it }, { throw AssertionError("exit $it") })
            .onActivityResult(started.requestCode, shadowOf(link.get()).resultCode, shadowOf(link.get()).resultIntent)
        assertTrue(handled)
        assertTrue(success!!.publicToken.matches(Regex("public-sandbox-[0-9a-f]{16}")))
        assertEquals(listOf("OPEN", "ERROR", "SUBMIT_CREDENTIALS", "HANDOFF"), events.map { it.eventName })
    }

    @Test
    fun aTokenTheServerRefusesEndsLinkWithItsError() {
        val (started, link) = openLink("not-a-token")
        waitFor { link.get().isFinishing }
        var exit: LinkExit? = null
        LinkResultHandler({ throw AssertionError("success $it") }, { exit = it })
            .onActivityResult(started.requestCode, shadowOf(link.get()).resultCode, shadowOf(link.get()).resultIntent)
        assertEquals(6148, shadowOf(link.get()).resultCode)
        assertTrue(exit!!.error!!.errorMessage.startsWith("INVALID_LINK_TOKEN"))
    }

    @Test
    fun withoutNetworkLinkExitsOnResume() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val (_, link) = openLink("link-sandbox-tartan-abc123")
        assertTrue(link.get().isFinishing)
        val exit = shadowOf(link.get()).resultIntent.getParcelableExtra<LinkExit>(LinkResultHandler.EXTRA_RESULT)
        assertEquals("No network connection", exit!!.error!!.errorMessage)
        assertNull(views<EditText>(link.get()).firstOrNull())
    }

    /** Opens Link over a plain activity as an app does, and starts the screen it asked for. */
    private fun openLink(token: String): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, ActivityController<Activity>> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val configuration = LinkTokenConfiguration.Builder().token(token).logLevel(LinkLogLevel.VERBOSE).build()
        Plaid.create(host.application, configuration).open(host)
        val started = shadowOf(host).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(started.intent.component!!.className) as Class<Activity>
        return started to Robolectric.buildActivity(screen, started.intent).setup()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private inline fun <reified T : View> views(activity: Activity): List<T> =
        allViews(activity.window.decorView).filterIsInstance<T>().filter { it.isShown }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    private fun texts(activity: Activity) = views<TextView>(activity).map { it.text.toString() }
}
