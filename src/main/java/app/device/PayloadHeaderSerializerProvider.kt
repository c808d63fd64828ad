/*
 * Returns PayloadHeaderSerializer as the serializer for PayloadHeader values.
 */
package app.device

object PayloadHeaderSerializerProvider {
    fun serializer(): kotlinx.serialization.KSerializer<PayloadHeader> {
        val serializer = PayloadHeaderSerializer
        return serializer
    }
}
