package app.device

import kotlinx.serialization.KSerializer

/** Provides the serializer for [ServerInstructionSet]. */
object Serializers {
    /**
     * Delegates to ServerInstructionSetSerializer for ServerInstructionSet.
     */
    fun serializer(): KSerializer<ServerInstructionSet> = ServerInstructionSetSerializer
}
