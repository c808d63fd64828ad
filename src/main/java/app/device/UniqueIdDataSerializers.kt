/*
 * Returns UniqueIdData's own serializer() typed as a KSerializer for callers.
 */
package app.device

import kotlinx.serialization.KSerializer

object UniqueIdDataSerializers {
    fun serializer(): KSerializer<UniqueIdData> = UniqueIdData.serializer()
}
