// Stand-in for pbandk's well-known types (not served by any registry): the three the com.pelleza messages
// use. Not pbandk's code. Each is a plain message of the stand-in runtime; a field typed as a wrapper holds
// the wrapped value itself.
package pbandk.wkt

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class Timestamp(
    val seconds: Long = 0L,
    val nanos: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): Timestamp = (other as? Timestamp) ?: this
    override val descriptor: MessageDescriptor<Timestamp> get() = Companion.descriptor

    companion object : Message.Companion<Timestamp> {
        override val descriptor: MessageDescriptor<Timestamp> by lazy {
            MessageDescriptor(Timestamp::class, Timestamp, listOf(
                FieldDescriptor(this::descriptor, "seconds", 1, FieldDescriptor.Type.Primitive.Int64(), Timestamp::seconds),
                FieldDescriptor(this::descriptor, "nanos", 2, FieldDescriptor.Type.Primitive.Int32(), Timestamp::nanos)
            ))
        }

        override fun decodeWith(u: MessageDecoder): Timestamp {
            var seconds = 0L
            var nanos = 0
            val unknownFields = u.readMessage(this) { n, v -> if (n == 1) seconds = v as Long else nanos = v as Int }
            return Timestamp(seconds, nanos, unknownFields)
        }
    }
}

data class StringValue(
    val value: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): StringValue = (other as? StringValue) ?: this
    override val descriptor: MessageDescriptor<StringValue> get() = Companion.descriptor

    companion object : Message.Companion<StringValue> {
        override val descriptor: MessageDescriptor<StringValue> by lazy {
            MessageDescriptor(StringValue::class, StringValue, listOf(
                FieldDescriptor(this::descriptor, "value", 1, FieldDescriptor.Type.Primitive.String(), StringValue::value)
            ))
        }

        override fun decodeWith(u: MessageDecoder): StringValue {
            var value = ""
            val unknownFields = u.readMessage(this) { _, v -> value = v as String }
            return StringValue(value, unknownFields)
        }
    }
}

data class Int64Value(
    val value: Long = 0L,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): Int64Value = (other as? Int64Value) ?: this
    override val descriptor: MessageDescriptor<Int64Value> get() = Companion.descriptor

    companion object : Message.Companion<Int64Value> {
        override val descriptor: MessageDescriptor<Int64Value> by lazy {
            MessageDescriptor(Int64Value::class, Int64Value, listOf(
                FieldDescriptor(this::descriptor, "value", 1, FieldDescriptor.Type.Primitive.Int64(), Int64Value::value)
            ))
        }

        override fun decodeWith(u: MessageDecoder): Int64Value {
            var value = 0L
            val unknownFields = u.readMessage(this) { _, v -> value = v as Long }
            return Int64Value(value, unknownFields)
        }
    }
}
