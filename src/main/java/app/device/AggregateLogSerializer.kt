/*
 * Reads and writes AggregateLog as a seven-field structure named aggregate_log, using
 * kotlinx.serialization's internal serializer API, which the file-level suppress and opt-in allow.
 * The descriptor fixes each field's name and index, and childSerializers supplies the serializer
 * for each index. deserialize uses those indices to pick a field, reading either in sequential
 * order or in whatever order the decoder reports. Decoded values are held in local variables, and
 * the AggregateLog is built only after endStructure. Writing is handed to writeSelf inside a
 * begin/end structure pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import com.inmobile.MLScoringLog

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject

object AggregateLogSerializer : GeneratedSerializer<AggregateLog> {
    /**
     * Element indices follow the addElement order, 0 for data through 6 for
     * mobile_risk_model_result; deserialize, childSerializers and the flag bits all rely on that
     * numbering, and the false argument marks every element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("aggregate_log", this, 7).apply {
        addElement("data", false)
        addElement("transaction_id", false)
        addElement("checked_at", false)
        addElement("sdk_version", false)
        addElement("ia_id_3", false)
        addElement("log_collection_time_seconds", false)
        addElement("mobile_risk_model_result", false)
    }

    /**
     * Entries must stay in descriptor index order; the nullable wrappers let transaction_id,
     * checked_at, ia_id_3 and mobile_risk_model_result accept null, while data, sdk_version and
     * the float are non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        JsonObject.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer(),
        String.serializer().nullable,
        Float.serializer(),
        MLScoringLog.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): AggregateLog {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read, so a payload holding only data and
        // sdk_version ends with 0x1 or 0x8 = 0x9.
        var flags = 0
        var data: JsonObject? = null
        var transactionId: String? = null
        var checkedAt: String? = null
        var sdkVersion: String? = null
        var iaId3: String? = null
        var logCollectionTime = 0f
        var modelResult: MLScoringLog? = null

        // In sequential mode the decoder supplies every element in index order, so all seven are
        // read without index lookups and flags becomes 127, with all seven bits set.
        if (composite.decodeSequentially()) {
            data = composite.decodeSerializableElement(descriptor, 0, JsonObject.serializer(), null)
            transactionId = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            checkedAt = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            sdkVersion = composite.decodeStringElement(descriptor, 3)
            iaId3 = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            logCollectionTime = composite.decodeFloatElement(descriptor, 5)
            modelResult = composite.decodeNullableSerializableElement(descriptor, 6, MLScoringLog.serializer(), null)
            flags = 127
        } else {
            var alive = true
            while (alive) {
                val idx = composite.decodeElementIndex(descriptor)
                when (idx) {
                    kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> alive = false
                    0 -> {
                        // Passing in the value already read lets a repeated key be decoded with
                        // that value as its previous value.
                        data = composite.decodeSerializableElement(descriptor, 0, JsonObject.serializer(), data)
                        flags = flags or 0x1
                    }
                    1 -> {
                        transactionId = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), transactionId)
                        flags = flags or 0x2
                    }
                    2 -> {
                        checkedAt = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), checkedAt)
                        flags = flags or 0x4
                    }
                    3 -> {
                        sdkVersion = composite.decodeStringElement(descriptor, 3)
                        flags = flags or 0x8
                    }
                    4 -> {
                        iaId3 = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), iaId3)
                        flags = flags or 0x10
                    }
                    5 -> {
                        logCollectionTime = composite.decodeFloatElement(descriptor, 5)
                        flags = flags or 0x20
                    }
                    6 -> {
                        modelResult = composite.decodeNullableSerializableElement(descriptor, 6, MLScoringLog.serializer(), modelResult)
                        flags = flags or 0x40
                    }
                    else -> throw UnknownFieldException(idx)
                }
            }
        }

        composite.endStructure(descriptor)
        // A missing data or sdk_version leaves its variable null, so the !! throws
        // NullPointerException; absent nullable fields stay null and an absent
        // log_collection_time_seconds stays 0f.
        return AggregateLog(data!!, transactionId, checkedAt, sdkVersion!!, iaId3, logCollectionTime, modelResult)
    }

    override fun serialize(encoder: Encoder, value: AggregateLog) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The structure is opened and closed here, and writeSelf is given AggregateLog's own
        // serializer for the field writes in between.
        composite.writeSelf(AggregateLog.serializer(), value)
        composite.endStructure(descriptor)
    }
}
