/*
 * A serializable pair of string lists named inputs and outputs.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class Io(
    val inputs: List<String>,
    val outputs: List<String>
)
