package app.device

import com.inmobile.sse.models.CustomerMessage
import kotlinx.serialization.KSerializer

object CustomerMessageSerializers
{
    // Exposes CustomerMessageSerializer as the KSerializer for CustomerMessage.
    fun serializer(): KSerializer<CustomerMessage> =
        CustomerMessageSerializer
}
