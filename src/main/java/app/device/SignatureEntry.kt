package app.device

import kotlinx.serialization.Serializable

/** One entry of a [SignatureResponse]'s signatureList: the detection it reports. */
@Serializable
data class SignatureEntry(private val detection: Detection) {
    fun detection(): Detection = detection

    /** A detection's name and value. */
    @Serializable
    data class Detection(private val name: String, private val value: String) {
        fun name(): String = name
        fun value(): String = value
    }
}
