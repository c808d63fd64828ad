/*
 * Defines a protobuf message that carries an id and at most one action, chosen from a URL to
 * navigate to, a phone number to call, or a modal to show. Decoding wraps whichever oneof field
 * arrives in its Action subclass. The descriptor reads each choice through a getter that returns
 * null unless that choice is active. Merging goes through MessageMerger, and each instance caches
 * its encoded size.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.MessageMerger
import kotlin.jvm.internal.Ref
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class LocalAction(
    val id: String = "",
    val action: Action<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Each of the three getters casts action to one variant and returns null for any other, so at
     * most one of them is non-null. The descriptor reads the oneof through these getters.
     */
    public val navigateToUrl: String?
        get() = (action as? Action.NavigateToUrl)?.value
    public val callPhoneNumber: String?
        get() = (action as? Action.CallPhoneNumber)?.value
    public val showModal: Modal?
        get() = (action as? Action.ShowModal)?.value

    /**
     * Merging is delegated to MessageMerger, which decides how the two actions combine.
     */
    override operator fun plus(other: Message?): LocalAction = MessageMerger.protoMergeImpl(this, other)
    override val descriptor: MessageDescriptor<LocalAction>
        get() = Companion.descriptor

    /**
     * Cached after first use, because the fields it depends on never change.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Each subclass wraps the value of one oneof field, and its type parameter matches that
     * field's wire type.
     */
    public sealed class Action<V>(`value`: V) : Message.OneOf<V>(`value`) {
        public class NavigateToUrl(navigateToUrl: String = "") : Action<String>(navigateToUrl)
        public class CallPhoneNumber(callPhoneNumber: String = "") : Action<String>(callPhoneNumber)
        public class ShowModal(showModal: Modal) : Action<Modal>(showModal)
    }

    public companion object : Message.Companion<LocalAction> {
        public val defaultInstance: LocalAction by lazy { LocalAction() }
        /**
         * Fields 2 to 4 all overwrite the same action ref, so the last oneof member on the wire
         * wins. For example, field 2 with "tel" followed by field 4 with a Modal decodes to
         * ShowModal, and navigateToUrl then reads null. Unmatched numbers end up in unknownFields.
         */
        override fun decodeWith(u: MessageDecoder): LocalAction {
            val id = Ref.ObjectRef<String>()
            id.element = ""
            // Stays null when none of fields 2 to 4 is present, which leaves every oneof getter
            // null.
            val action = Ref.ObjectRef<Action<*>?>()
            action.element = null
            // The decode block stores each field into its ref as it is read
            val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    1 -> id.element = fieldValue as String
                    2 -> action.element = Action.NavigateToUrl(fieldValue as String)
                    3 -> action.element = Action.CallPhoneNumber(fieldValue as String)
                    4 -> action.element = Action.ShowModal(fieldValue as Modal)
                }
            })
            return LocalAction(id.element, action.element, unknownFields)
        }

        /**
         * The oneof members are declared with hasPresence = true and oneofMember = true, and they
         * take their values from the getters. An inactive member therefore reads as null rather
         * than an empty string. The field numbers must match decodeWith.
         */
        override val descriptor: MessageDescriptor<LocalAction> by lazy {
            MessageDescriptor(
                messageClass = LocalAction::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "id",
                        value = LocalAction::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "navigate_to_url",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = true),
                        oneofMember = true,
                        jsonName = "navigateToUrl",
                        value = LocalAction::navigateToUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "call_phone_number",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = true),
                        oneofMember = true,
                        jsonName = "callPhoneNumber",
                        value = LocalAction::callPhoneNumber
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "show_modal",
                        number = 4,
                        type = FieldDescriptor.Type.Message(Modal.Companion),
                        oneofMember = true,
                        jsonName = "showModal",
                        value = LocalAction::showModal
                    )
                )
            )
        }
    }
}
