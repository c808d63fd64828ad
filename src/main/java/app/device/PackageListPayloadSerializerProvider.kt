/*
 * Exposes the generated kotlinx.serialization serializer for PackageListPayload through one
 * accessor.
 */
package app.device

import kotlinx.serialization.KSerializer

object PackageListPayloadSerializerProvider {

    fun serializer(): KSerializer<PackageListPayload> = PackageListPayload.serializer()

}
