// Replacement for the account-linking SDK's Link server, for tests and the start command: a small HTTP
// server on 127.0.0.1 that takes and answers the SDK's protobuf workflow messages (com.pelleza...protos).
// Each answer is computed from the request and the session it belongs to; nothing is canned.
// A session asks for a username and password (the sandbox password is "pass_good"), then offers the
// user's two accounts, and ends in a sink pane with a public token made from the session and the chosen
// accounts, or with the error that ended it.
package stubserver

import com.pelleza.internal.core.protos.link.api.LinkWorkflowNextRequest
import com.pelleza.internal.core.protos.link.api.LinkWorkflowPollRequest
import com.pelleza.internal.core.protos.link.api.LinkWorkflowPollResponse
import com.pelleza.internal.core.protos.link.api.LinkWorkflowStartResponse
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonContent
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedString
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneRendering
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.RenderedInstitution
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SDKEvent
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SelectionListItem
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.SinkPane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInput
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPane
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPane
import com.pelleza.internal.core.protos.link.workflow.primitives.LinkTokenConfiguration
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import pbandk.Message
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

class LinkServer(private val port: Int = 18081) {

    private class Session(val institution: String, var continuationToken: String, var accounts: Map<String, String> = emptyMap())

    private val sessions = ConcurrentHashMap<String, Session>()
    private var server: HttpServer? = null

    fun start(): LinkServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/link/workflow/start") { answer(it) { body -> start(LinkTokenConfiguration.decodeFromByteArray(body)) } }
            createContext("/link/workflow/next") { answer(it) { body -> next(LinkWorkflowNextRequest.decodeFromByteArray(body)) } }
            createContext("/link/workflow/poll") { answer(it) { body -> poll(LinkWorkflowPollRequest.decodeFromByteArray(body)) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun answer(exchange: HttpExchange, handle: (ByteArray) -> Message) {
        val reply = try {
            200 to handle(exchange.requestBody.readBytes()).encodeToByteArray()
        } catch (e: IllegalArgumentException) {
            400 to (e.message ?: "bad request").toByteArray()
        }
        exchange.sendResponseHeaders(reply.first, reply.second.size.toLong())
        exchange.responseBody.use { it.write(reply.second) }
    }

    /** A token names its institution: link-sandbox-<institution>-<id>. */
    private fun start(configuration: LinkTokenConfiguration): Message {
        val match = Regex("link-sandbox-([a-z]+)-[A-Za-z0-9]+").matchEntire(configuration.linkToken)
            ?: throw IllegalArgumentException("INVALID_LINK_TOKEN: the link token is not a sandbox link token")
        val sessionId = UUID.randomUUID().toString()
        val session = Session(match.groupValues[1].replaceFirstChar { it.uppercase() } + " Bank", UUID.randomUUID().toString())
        sessions[sessionId] = session
        return reply(sessionId, session, credentialsPane(session, "Enter your ${session.institution} credentials"), "OPEN")
    }

    private fun next(request: LinkWorkflowNextRequest): Message {
        val session = sessions[request.workflowSessionId]
        require(session != null && session.continuationToken == request.continuationToken) { "INVALID_SESSION: unknown session or continuation" }
        session.continuationToken = UUID.randomUUID().toString()
        val output = request.paneOutputs.firstOrNull() ?: throw IllegalArgumentException("INVALID_REQUEST: no pane output")
        val credentials = output.userInput?.submit
        val selection = output.userSelection?.submit
        return when {
            credentials != null -> {
                val values = credentials.responses.associate { it.inputId to it.value }
                val username = values["username"].orEmpty()
                if (username.isEmpty() || values["password"] != "pass_good") {
                    reply(request.workflowSessionId, session, credentialsPane(session, "The username or password was not correct"), "ERROR")
                } else {
                    val number = digest(username).take(4).map { '0' + (it.code % 10) }.joinToString("")
                    session.accounts = linkedMapOf("$number-checking" to "Checking •••• $number", "$number-savings" to "Savings •••• $number")
                    reply(request.workflowSessionId, session, accountsPane(session), "SUBMIT_CREDENTIALS")
                }
            }
            selection != null -> {
                val chosen = selection.responses.flatMap { it.responseIds }.filter { it in session.accounts }
                if (chosen.isEmpty()) {
                    reply(request.workflowSessionId, session, accountsPane(session), "ERROR")
                } else {
                    val token = "public-sandbox-" + digest(request.workflowSessionId + chosen.joinToString(",")).take(16)
                    sessions.remove(request.workflowSessionId)
                    reply(request.workflowSessionId, session, PaneRendering("sink", PaneRendering.Rendering.Sink(SinkPane.Rendering(publicToken = token))), "HANDOFF")
                }
            }
            else -> {
                sessions.remove(request.workflowSessionId)
                val error = JSONObject().put("error_message", "The user exited Link").toString()
                reply(request.workflowSessionId, session, PaneRendering("sink", PaneRendering.Rendering.Sink(SinkPane.Rendering(errorJson = error))), "EXIT")
            }
        }
    }

    /** An OAuth redirect is complete once the state id is the one of a live session. */
    private fun poll(request: LinkWorkflowPollRequest): Message =
        LinkWorkflowPollResponse(
            request.workflowSessionId, UUID.randomUUID().toString(),
            LinkWorkflowPollResponse.Response.OauthRedirectComplete(LinkWorkflowPollResponse.OAuthRedirectComplete(
                sessions.containsKey(request.workflowSessionId) && request.oauthRedirectComplete?.oauthStateId == digest(request.workflowSessionId)
            ))
        )

    private fun reply(sessionId: String, session: Session, pane: PaneRendering, event: String) =
        LinkWorkflowStartResponse(
            workflowSessionId = sessionId,
            continuationToken = session.continuationToken,
            nextPane = pane,
            requestId = UUID.randomUUID().toString(),
            events = LinkWorkflowStartResponse.Events(listOf(SDKEvent(event)))
        )

    private fun credentialsPane(session: Session, header: String) = PaneRendering("credentials", PaneRendering.Rendering.UserInput(UserInputPane.Rendering(
        institution = RenderedInstitution(name = text(session.institution)),
        header = text(header),
        prompts = listOf(
            UserInputPane.Rendering.Prompt(text("Username"), TextInput(id = "username", placeholder = text("Username"))),
            UserInputPane.Rendering.Prompt(text("Password"), TextInput(id = "password", placeholder = text("Password"), secure = true))
        ),
        button = ButtonContent(text("Submit"))
    )))

    private fun accountsPane(session: Session) = PaneRendering("accounts", PaneRendering.Rendering.UserSelection(UserSelectionPane.Rendering(
        institution = RenderedInstitution(name = text(session.institution)),
        header = text("Choose the accounts to link"),
        selections = listOf(UserSelectionPane.Rendering.Selection(
            prompt = text("Accounts"),
            responses = session.accounts.map { (id, title) -> SelectionListItem(id = id, title = text(title)) },
            id = "accounts"
        )),
        button = ButtonContent(text("Continue"))
    )))

    private fun text(value: String) = LocalizedString(LocalizedString.KeyOrTranslation.Translation(value))

    private fun digest(value: String) =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
