/*
 * Exposes the generated serializer of ReplayDetection through a plain internal function.
 */
package app.device

import kotlinx.serialization.KSerializer

internal object ReplayDetectionSerializerProvider {
    fun serializer(): KSerializer<ReplayDetection> = ReplayDetection.serializer()
}
