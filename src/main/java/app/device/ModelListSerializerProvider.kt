package app.device

object ModelListSerializerProvider {
    fun serializer(): kotlinx.serialization.KSerializer<ModelList> {
        // ModelList is encoded with ModelSerializer; no list serializer is built here.
        val serializer = ModelSerializer
        return serializer
    }
}
