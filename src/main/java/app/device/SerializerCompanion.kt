package app.device

import kotlinx.serialization.KSerializer

// Companion holding the serializer accessor
class SerializerCompanion private constructor() {
    /**
     * Returns the same serializer object on every call.
     */
    fun serializer(): KSerializer<MalwareSigFile> {
        return MalwareSigFile.serializer()
    }
}
