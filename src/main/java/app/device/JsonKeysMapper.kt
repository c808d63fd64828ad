/*
 * Maps a JSONObject to a sequence of its key names through RootChecker's jsonStrings extension.
 */
package app.device

import org.json.JSONObject

internal class JsonKeysMapper(private val jsonUtils: RootChecker) : (JSONObject) -> Sequence<String> {
    override fun invoke(jsonObject: JSONObject): Sequence<String> {
        return with(jsonUtils) { jsonObject.names().jsonStrings() }
    }
}
