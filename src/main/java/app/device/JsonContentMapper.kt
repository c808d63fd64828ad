package app.device

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

/** Returns the content of a JSON primitive element as a string. */
internal object JsonContentMapper : (JsonElement) -> CharSequence {
    /**
     * jsonPrimitive throws IllegalArgumentException for objects or arrays; JsonNull yields the
     * text "null".
     */
    override fun invoke(e: JsonElement): CharSequence {
        val jsonPrimitive = e.jsonPrimitive
        return jsonPrimitive.content
    }
}
