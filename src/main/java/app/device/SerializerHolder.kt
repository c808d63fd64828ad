/*
 * Exposes AfaTokenSerializer as the serializer for AfaTokenObject values.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerHolder private constructor() {
    val serializer: KSerializer<AfaTokenObject>
        get() = AfaTokenSerializer
}
