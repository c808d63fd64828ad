package app.device

object ModelListSerializerProvider {
    fun serializer(): kotlinx.serialization.KSerializer<ModelList> {
        // ModelList is encoded with ModelList.serializer(); no list serializer is built here.
        val serializer = ModelList.serializer()
        return serializer
    }
}
