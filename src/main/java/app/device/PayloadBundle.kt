package app.device

import kotlinx.serialization.Serializable

/**
 * Serialized field names come from these property names, so renaming them changes the format.
 */
@Serializable
data class PayloadBundle(val version: Float, val objs: List<ApiRequest>, val metadata: EvaluationOutput) {
    // The string form names this type "OpaqueObject".
    override fun toString(): String = "OpaqueObject(version=$version, objs=$objs, metadata=$metadata)"
}
