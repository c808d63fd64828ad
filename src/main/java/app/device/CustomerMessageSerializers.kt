package app.device

import com.inmobile.sse.models.CustomerMessage
import kotlinx.serialization.KSerializer

object CustomerMessageSerializers
{
    // Exposes CustomerMessage.serializer() as the KSerializer for CustomerMessage.
    fun serializer(): KSerializer<CustomerMessage> =
        CustomerMessage.serializer()
}
