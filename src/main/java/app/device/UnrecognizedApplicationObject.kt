package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Object that is used to represent a non-supported object.
 *
 * @property type The type of the object
 * @property data The data of the object as a JsonElement, if any.
 */
@Serializable
public data class UnrecognizedApplicationObject (
    override val type: String,
    val data: JsonElement? = null
) : ApplicationPayload
