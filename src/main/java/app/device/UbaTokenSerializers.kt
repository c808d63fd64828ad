/*
 * Exposes ModelsSerializer as the KSerializer for ModelVersionInfo.
 */
package app.device

import kotlinx.serialization.KSerializer

object UbaTokenSerializers {
    fun serializer(): KSerializer<ModelVersionInfo> {
        return ModelsSerializer
    }
}
