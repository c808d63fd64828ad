/*
 * Tells the server to unregister the device when a register URL is configured, then refreshes core
 * state.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class UnregisterLambda(
    private val owner: EventClient
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val info = owner.stateManager.getConfig()
            val registerUrl = info.registerURL
            if (registerUrl != null) {
                val payload = owner.getPayloads().fetchBytesSuspend()
                owner.network.unregisterDevice(registerUrl, payload, info.accountID, info.appID)
            }
        } catch (e: Throwable) {
            // Failures in the config, payload or network steps are only logged, so the state
            // refresh below still runs.
            PluginRegistry.logWarning("Unregistration with the server failed. Cleanup will proceed anyway.", e)
        }
        owner.apiCore.refreshState()
    }
}
