/*
 * Builds a JSON array with one object per collected permission name, in iteration order, each
 * filled by JsonEntry from that name.
 */
package app.device

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray

internal class StringListToJson(private val source: PermissionCollector) {
    suspend fun toJson(): JsonArray =
        buildJsonArray {
            source.permissions.forEach { name -> addJsonObject(JsonEntry(name, source)) }
        }
}
