// Stand-in for the pbandk protobuf runtime (not served by any registry): only the members the
// com.pelleza messages call. Not pbandk's code. Reading and writing the protobuf wire format is handed
// to protobuf-java's CodedInputStream and CodedOutputStream, driven by each message's descriptor.
package pbandk

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream
import pbandk.FieldDescriptor.Type
import pbandk.wkt.Int64Value
import pbandk.wkt.StringValue
import kotlin.reflect.KProperty1

/** Reads one message from the wire; handed to each companion's decodeWith. */
class MessageDecoder internal constructor(private val input: CodedInputStream) {

    /**
     * Reads the fields of a message of [messageCompanion], handing each known field to [fieldFn] (a repeated or
     * map field as a Sequence of what this occurrence holds), and returns the fields the descriptor does not list.
     */
    fun <T : Message> readMessage(messageCompanion: Message.Companion<T>, fieldFn: (Int, Any) -> Unit): Map<Int, UnknownField> {
        val types = messageCompanion.descriptor.fields.associate { it.number to it.type }
        return readFields({ types[it] }, fieldFn)
    }

    private fun readFields(typeOf: (Int) -> Type<*>?, fieldFn: (Int, Any) -> Unit): Map<Int, UnknownField> {
        val unknown = LinkedHashMap<Int, MutableList<ByteArr>>()
        val messages = HashMap<Int, Message>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            val number = WireFormat.getTagFieldNumber(tag)
            val wireType = WireFormat.getTagWireType(tag)
            val type = typeOf(number)
            if (type != null && fits(type, wireType)) {
                var value = readValue(type, wireType)
                // a message field that comes again merges into what came before
                if (value is Message) value = messages[number]?.plus(value) ?: value
                if (value is Message) messages[number] = value
                fieldFn(number, value)
            } else {
                val raw = ByteArrayOutputStream()
                val out = CodedOutputStream.newInstance(raw)
                input.skipField(tag, out)
                out.flush()
                unknown.getOrPut(number) { ArrayList() } += ByteArr(raw.toByteArray())
            }
        }
        return unknown.mapValues { UnknownField(it.key, it.value) }
    }

    private fun readValue(type: Type<*>, wireType: Int): Any = when (type) {
        is Type.Primitive.String -> input.readString()
        is Type.Primitive.Bool -> input.readBool()
        is Type.Primitive.Bytes -> ByteArr(input.readByteArray())
        is Type.Primitive.Int32 -> input.readInt32()
        is Type.Primitive.UInt32 -> input.readUInt32()
        is Type.Primitive.Int64 -> input.readInt64()
        is Type.Enum<*> -> type.enumCompanion.fromValue(input.readEnum())
        is Type.Message<*> -> unwrap(readNested { type.messageCompanion.decodeWith(this) })
        is Type.Map<*, *> -> sequenceOf(readNested {
            var key: Any? = null
            var value: Any? = null
            readFields({ if (it == 1) type.keyType else if (it == 2) type.valueType else null }) { n, v ->
                if (n == 1) key = v else value = v
            }
            MessageMap.Entry(key ?: defaultOf(type.keyType), value ?: defaultOf(type.valueType))
        })
        is Type.Repeated<*> ->
            if (wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED && isScalar(type.valueType)) {
                readNested { ArrayList<Any>().apply { while (!input.isAtEnd) add(readValue(type.valueType, -1)) } }.asSequence()
            } else {
                sequenceOf(readValue(type.valueType, wireType))
            }
    }

    private fun <R> readNested(block: MessageDecoder.() -> R): R {
        val limit = input.pushLimit(input.readRawVarint32())
        val result = block()
        input.popLimit(limit)
        return result
    }

    private fun defaultOf(type: Type<*>): Any = when (type) {
        is Type.Primitive.String -> ""
        is Type.Primitive.Bool -> false
        is Type.Primitive.Bytes -> ByteArr.empty
        is Type.Primitive.Int32, is Type.Primitive.UInt32 -> 0
        is Type.Primitive.Int64 -> 0L
        is Type.Enum<*> -> type.enumCompanion.fromValue(0)
        is Type.Message<*> -> unwrap(type.messageCompanion.decodeFromByteArray(ByteArray(0)))
        else -> throw IllegalArgumentException("no default for $type")
    }
}

fun <T : Message> Message.Companion<T>.decodeFromByteArray(arr: ByteArray): T =
    decodeWith(MessageDecoder(CodedInputStream.newInstance(arr)))

fun Message.encodeToByteArray(): ByteArray {
    val bytes = ByteArrayOutputStream()
    val out = CodedOutputStream.newInstance(bytes)
    writeMessage(out, this)
    out.flush()
    return bytes.toByteArray()
}

private fun writeMessage(out: CodedOutputStream, message: Message) {
    for (field in message.descriptor.fields.sortedBy { it.number }) {
        @Suppress("UNCHECKED_CAST")
        val value = (field.value as KProperty1<Message, Any?>).get(message) ?: continue
        when (val type = field.type) {
            is Type.Repeated<*> -> writeRepeated(out, field.number, type, value as List<*>)
            is Type.Map<*, *> -> for ((k, v) in value as Map<*, *>) {
                val entry = ByteArrayOutputStream()
                val entryOut = CodedOutputStream.newInstance(entry)
                writeValue(entryOut, 1, type.keyType, k!!, true)
                writeValue(entryOut, 2, type.valueType, v!!, true)
                entryOut.flush()
                writeBytes(out, field.number, entry.toByteArray())
            }
            else -> writeValue(out, field.number, type, value, field.oneofMember)
        }
    }
    for (unknown in message.unknownFields.values) for (raw in unknown.values) out.writeRawBytes(raw.array)
}

private fun writeRepeated(out: CodedOutputStream, number: Int, type: Type.Repeated<*>, values: List<*>) {
    if (values.isEmpty()) return
    if (type.packed && isScalar(type.valueType)) {
        val packed = ByteArrayOutputStream()
        val packedOut = CodedOutputStream.newInstance(packed)
        for (v in values) writeScalarNoTag(packedOut, type.valueType, v!!)
        packedOut.flush()
        writeBytes(out, number, packed.toByteArray())
    } else {
        for (v in values) writeValue(out, number, type.valueType, v!!, true)
    }
}

/** Writes one value; a proto3 default without presence is left out unless [always] (oneof member, list element). */
private fun writeValue(out: CodedOutputStream, number: Int, type: Type<*>, value: Any, always: Boolean) {
    when (type) {
        is Type.Primitive<*> -> if (always || type.hasPresence || value != defaultScalar(type)) {
            out.writeTag(number, if (type is Type.Primitive.String || type is Type.Primitive.Bytes) WireFormat.WIRETYPE_LENGTH_DELIMITED else WireFormat.WIRETYPE_VARINT)
            writeScalarNoTag(out, type, value)
        }
        is Type.Enum<*> -> if (always || type.hasPresence || (value as Message.Enum).value != 0) out.writeEnum(number, (value as Message.Enum).value)
        is Type.Message<*> -> writeBytes(out, number, wrap(type.messageCompanion, value).encodeToByteArray())
        else -> throw IllegalArgumentException("nested $type")
    }
}

private fun writeScalarNoTag(out: CodedOutputStream, type: Type<*>, value: Any) {
    when (type) {
        is Type.Primitive.String -> out.writeStringNoTag(value as String)
        is Type.Primitive.Bool -> out.writeBoolNoTag(value as Boolean)
        is Type.Primitive.Bytes -> out.writeByteArrayNoTag((value as ByteArr).array)
        is Type.Primitive.Int32 -> out.writeInt32NoTag(value as Int)
        is Type.Primitive.UInt32 -> out.writeUInt32NoTag(value as Int)
        is Type.Primitive.Int64 -> out.writeInt64NoTag(value as Long)
        is Type.Enum<*> -> out.writeEnumNoTag((value as Message.Enum).value)
        else -> throw IllegalArgumentException("not a scalar: $type")
    }
}

private fun writeBytes(out: CodedOutputStream, number: Int, bytes: ByteArray) {
    out.writeTag(number, WireFormat.WIRETYPE_LENGTH_DELIMITED)
    out.writeUInt32NoTag(bytes.size)
    out.writeRawBytes(bytes)
}

private fun defaultScalar(type: Type.Primitive<*>): Any = when (type) {
    is Type.Primitive.String -> ""
    is Type.Primitive.Bool -> false
    is Type.Primitive.Bytes -> ByteArr.empty
    is Type.Primitive.Int64 -> 0L
    else -> 0
}

private fun isScalar(type: Type<*>) = type is Type.Enum<*> || type is Type.Primitive.Bool ||
    type is Type.Primitive.Int32 || type is Type.Primitive.UInt32 || type is Type.Primitive.Int64

/** Whether a field of [type] may come with [wireType] (a packed repeated scalar comes length-delimited). */
private fun fits(type: Type<*>, wireType: Int): Boolean = when (type) {
    is Type.Repeated<*> -> fits(type.valueType, wireType) || (isScalar(type.valueType) && wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED)
    is Type.Primitive.String, is Type.Primitive.Bytes, is Type.Message<*>, is Type.Map<*, *> -> wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED
    else -> wireType == WireFormat.WIRETYPE_VARINT
}

/** Fields typed as a wrapper message (StringValue, Int64Value) hold the plain value. */
private fun unwrap(message: Message): Any = when (message) {
    is StringValue -> message.value
    is Int64Value -> message.value
    else -> message
}

private fun wrap(companion: Message.Companion<*>, value: Any): Message = when {
    value is Message -> value
    companion === StringValue.Companion -> StringValue(value as String)
    companion === Int64Value.Companion -> Int64Value(value as Long)
    else -> throw IllegalArgumentException("not a message: $value")
}
