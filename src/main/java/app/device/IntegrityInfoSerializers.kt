/*
 * Returns IntegrityInfo's own serializer from a standalone object.
 */
package app.device

import kotlinx.serialization.KSerializer

object IntegrityInfoSerializers {
    fun serializer(): KSerializer<IntegrityInfo> = IntegrityInfo.serializer()
}
