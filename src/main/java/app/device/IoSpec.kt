package app.device

import kotlinx.serialization.json.JsonObject

/** A model's input/output description, kept as the server sent it. */
typealias IoSpec = JsonObject
