/*
 * Builds a JSON array of the root log's rootList entries when ConfigFlags is enabled, otherwise an
 * empty array; a stored failure is rethrown only when enabled.
 */
package app.device

import com.inmobile.RootLog
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray

internal class RootListJsonLambda(private val rootLogResult: Result<RootLog>) {

    suspend operator fun invoke(): JsonArray {
        return buildJsonArray {
            if (ConfigFlags.flags.isEnabled()) {
                rootLogResult.getOrThrow().rootList.forEach { add(it) }
            }
        }
    }
}
