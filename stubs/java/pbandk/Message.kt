// Stand-in for the pbandk protobuf runtime (not served by any registry): only the members the
// com.pelleza messages call. Not pbandk's code. The wire format is handled by protobuf-java (Wire.kt).
package pbandk

import kotlin.reflect.KClass
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1

/** Marks generated-code API; the messages opt in to it. */
@RequiresOptIn
annotation class PublicForGeneratedCode

interface Message {
    val unknownFields: Map<Int, UnknownField>
    val descriptor: MessageDescriptor<out Message>
    /** Size of the message on the wire. */
    val protoSize: Int get() = encodeToByteArray().size

    operator fun plus(other: Message?): Message

    interface Companion<T : Message> {
        val descriptor: MessageDescriptor<T>
        fun decodeWith(u: MessageDecoder): T
    }

    /** One case of a oneof field, holding its value. */
    abstract class OneOf<V>(val value: V) {
        override fun equals(other: Any?) = other != null && other::class == this::class && (other as OneOf<*>).value == value
        override fun hashCode() = value.hashCode()
        override fun toString() = "${this::class.simpleName}($value)"
    }

    interface Enum {
        val value: Int
        val name: String?

        interface Companion<T : Enum> {
            fun fromValue(value: Int): T
            fun fromName(name: String): T
        }
    }
}

/** A field the descriptor does not know: each occurrence kept as its raw bytes (tag included). */
data class UnknownField(val fieldNum: Int, val values: List<ByteArr>)

class ByteArr(val array: ByteArray) {
    override fun equals(other: Any?) = other is ByteArr && array.contentEquals(other.array)
    override fun hashCode() = array.contentHashCode()
    override fun toString() = "ByteArr(size=${array.size})"

    companion object {
        val empty = ByteArr(ByteArray(0))
    }
}

/** The value of a repeated field. */
class ListWithSize<T>(val list: List<T>) : List<T> by list {
    override fun equals(other: Any?) = list == other
    override fun hashCode() = list.hashCode()
    override fun toString() = list.toString()

    class Builder<T> {
        val list = ArrayList<T>()

        operator fun plusAssign(values: Sequence<T>) {
            list.addAll(values)
        }

        fun addAll(values: Sequence<T>) {
            list.addAll(values)
        }

        companion object {
            fun <T> fixed(bld: Builder<T>?): ListWithSize<T> = ListWithSize(bld?.list ?: emptyList())
        }
    }
}

/** The value of a map field. */
class MessageMap<K, V>(private val map: Map<K, V>) : Map<K, V> by map {
    override fun equals(other: Any?) = map == other
    override fun hashCode() = map.hashCode()
    override fun toString() = map.toString()

    class Entry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>

    class Builder<K, V> {
        val entries = ArrayList<Entry<K, V>>()

        companion object {
            /** Later entries of a key replace earlier ones, as on the wire. */
            fun <K, V> fixed(bld: Builder<K, V>?): MessageMap<K, V> =
                MessageMap(LinkedHashMap<K, V>().apply { bld?.entries?.forEach { put(it.key, it.value) } })
        }
    }
}

class MessageDescriptor<T : Message>(
    val messageClass: KClass<T>,
    val messageCompanion: Message.Companion<T>,
    val fields: Collection<FieldDescriptor<T, *>>,
    val fullName: String = messageClass.simpleName ?: ""
)

class FieldDescriptor<M : Message, T>(
    val messageDescriptor: KProperty0<MessageDescriptor<M>>,
    val name: String,
    val number: Int,
    val type: Type<*>,
    val value: KProperty1<M, T>,
    val oneofMember: Boolean = false,
    val jsonName: String? = null
) {
    /** The type of a field; its parameter is the Kotlin type of the field's value. */
    sealed class Type<out KotlinT> {
        sealed class Primitive<KotlinT : Any>(val hasPresence: Boolean) : Type<KotlinT>() {
            class String(hasPresence: Boolean = false) : Primitive<kotlin.String>(hasPresence)
            class Bool(hasPresence: Boolean = false) : Primitive<Boolean>(hasPresence)
            class Bytes(hasPresence: Boolean = false) : Primitive<ByteArr>(hasPresence)
            class Int32(hasPresence: Boolean = false) : Primitive<Int>(hasPresence)
            class UInt32(hasPresence: Boolean = false) : Primitive<Int>(hasPresence)
            class Int64(hasPresence: Boolean = false) : Primitive<Long>(hasPresence)
        }

        class Message<T : pbandk.Message>(val messageCompanion: pbandk.Message.Companion<T>) : Type<T>()
        class Enum<T : pbandk.Message.Enum>(val enumCompanion: pbandk.Message.Enum.Companion<T>, val hasPresence: Boolean = false) : Type<T>()
        class Repeated<T>(val valueType: Type<T>, val packed: Boolean = false) : Type<List<T>>()
        class Map<K, V>(val keyType: Type<K>, val valueType: Type<V>) : Type<kotlin.collections.Map<K, V>>()
    }
}
