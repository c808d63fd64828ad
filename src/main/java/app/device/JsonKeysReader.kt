/*
 * Turns a JSONObject's key names into a string sequence using RootChecker's jsonStrings extension.
 */
package app.device

import org.json.JSONObject

class JsonKeysReader(private val parser: RootChecker) : (JSONObject) -> Sequence<String> {
    override operator fun invoke(json: JSONObject): Sequence<String> =
        with(parser) { json.names().jsonStrings() }

}
