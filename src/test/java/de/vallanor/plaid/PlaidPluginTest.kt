package de.vallanor.plaid

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.xe.cordova.CordovaHost
import org.apache.cordova.PluginResult
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LinkServer

@RunWith(RobolectricTestRunner::class)
class PlaidPluginTest {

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

    @Test
    fun startOpensLinkWithTheTokenAndAnswersWithItsResult() {
        val plugin = PlaidPlugin()
        val host = CordovaHost(plugin)
        val events = host.execute(plugin, "listen", "[]")
        val web = host.execute(plugin, "startWeb", "[{}]")
        val start = host.execute(plugin, "start", """[{"PUBLIC_TOKEN":"link-sandbox-tartan-abc123"}]""")

        val plaidStarted = host.startedIntent()
        val plaid = Robolectric.buildActivity(PlaidActivity::class.java, plaidStarted).setup().get()
        val linkStarted = shadowOf(plaid).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val link = Robolectric.buildActivity(Class.forName(linkStarted.intent.component!!.className) as Class<Activity>, linkStarted.intent).setup().get()

        host.await { views<EditText>(link).size == 2 }
        views<EditText>(link)[0].setText("user_good")
        views<EditText>(link)[1].setText("pass_good")
        views<Button>(link).single().performClick()
        host.await { views<CheckBox>(link).isNotEmpty() }
        views<CheckBox>(link).last().isChecked = true
        views<Button>(link).single { it !is CheckBox }.performClick()
        host.await { link.isFinishing }

        shadowOf(plaid).receiveResult(linkStarted.intent, shadowOf(link).resultCode, shadowOf(link).resultIntent)
        assertTrue(plaid.isFinishing)
        host.deliverResult(plaidStarted, shadowOf(plaid).resultCode, shadowOf(plaid).resultIntent)

        assertTrue(JSONObject(CordovaHost.last(start)).getString("publicToken").startsWith("public-sandbox-"))
        assertEquals(
            listOf("OPEN", "SUBMIT_CREDENTIALS", "HANDOFF").map { "\"LinkEvent(eventName=$it)\"" },
            events.results.map { it.message }
        )
        assertTrue(web.results.isEmpty())
    }

    @Test
    fun aRefusedOrMissingTokenAnswersWithTheError() {
        val plugin = PlaidPlugin()
        val host = CordovaHost(plugin)
        val start = host.execute(plugin, "start", """[{"PUBLIC_TOKEN":"expired"}]""")
        val plaidStarted = host.startedIntent()
        val plaid = Robolectric.buildActivity(PlaidActivity::class.java, plaidStarted).setup().get()
        val linkStarted = shadowOf(plaid).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val link = Robolectric.buildActivity(Class.forName(linkStarted.intent.component!!.className) as Class<Activity>, linkStarted.intent).setup().get()
        host.await { link.isFinishing }

        shadowOf(plaid).receiveResult(linkStarted.intent, shadowOf(link).resultCode, shadowOf(link).resultIntent)
        host.deliverResult(plaidStarted, shadowOf(plaid).resultCode, shadowOf(plaid).resultIntent)
        val error = JSONObject(CordovaHost.last(start)).getJSONObject("error")
        assertTrue(error.getString("errorMessage").startsWith("INVALID_LINK_TOKEN"))
        // no token: PlaidActivity answers at once with the error, Link never opens
        val noToken = host.execute(plugin, "start", """[{"PUBLIC_TOKEN":null}]""")
        val noTokenStarted = host.startedIntent()
        val refused = Robolectric.buildActivity(PlaidActivity::class.java, noTokenStarted).setup().get()
        assertTrue(refused.isFinishing)
        assertEquals(null, shadowOf(refused).nextStartedActivityForResult)
        host.deliverResult(noTokenStarted, shadowOf(refused).resultCode, shadowOf(refused).resultIntent)
        assertEquals("Link token missing", JSONObject(CordovaHost.last(noToken)).getString("detailMessage"))
    }

    @Test
    fun backingOutOfLinkAnswersWithAnError() {
        val plugin = PlaidPlugin()
        val host = CordovaHost(plugin)
        val start = host.execute(plugin, "start", """[{"PUBLIC_TOKEN":"link-sandbox-tartan-abc123"}]""")
        host.deliverResult(host.startedIntent(), Activity.RESULT_CANCELED, null)
        assertEquals(PluginResult.Status.ERROR.ordinal, start.results.single().status)
    }

    private inline fun <reified T : View> views(activity: Activity): List<T> =
        allViews(activity.window.decorView).filterIsInstance<T>().filter { it.isShown }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
