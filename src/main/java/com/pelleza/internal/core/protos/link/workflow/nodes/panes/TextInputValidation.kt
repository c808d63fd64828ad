/*
 * Models a text input's validation as immutable pbandk protobuf messages. TextInputValidation
 * holds a list of Rules, and each Rule pairs an optional display error with at most one check:
 * length, numeric value, regex, equality with another input, or routing number. The chosen check
 * lives in the sealed Validation oneof, and typed getters on Rule unwrap it. Each companion
 * decodes by letting MessageDecoder.readMessage call back with field number and value, storing
 * values in Ref holders where the message has fields, then calling the constructor. Each companion
 * also lazily builds its descriptor from the matching descriptor object in this package.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.protoMergeImpl

import kotlin.jvm.internal.Ref

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
  Validation rules for a text input.
 */
public data class TextInputValidation(
    val rules: List<Rule> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging goes through protoMergeImpl, typed back to this class; every message in this file
     * wires plus the same way.
     */
    override operator fun plus(other: Message?): TextInputValidation = protoMergeImpl(other)
    /**
     * Reads the companion's lazily built descriptor, so all instances share one descriptor object.
     */
    override val descriptor: MessageDescriptor<TextInputValidation> get() = Companion.descriptor
    /**
     * Delegates to the Message default on first access and caches the result for this instance.
     * This holds because every property is a val, and copy creates a new instance with its own
     * cache.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
      A single validation rule with an optional error to display.
     */
    public data class Rule(
        val displayError: LocalizedString? = null,
        val validation: Validation<*>? = null,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message {
        override operator fun plus(other: Message?): Rule = protoMergeImpl(other)
        override val descriptor: MessageDescriptor<Rule> get() = Companion.descriptor
        /**
         * Each of these five getters unwraps validation only when it holds the matching Validation
         * subclass and yields null otherwise. For a Rule built with Validation.Regex(Regex("a+")),
         * regex returns that Regex while length, value, equality and routing return null.
         * RuleDescriptor reads fields 2 to 6 through these getters.
         */
        val length: Length?
            get() = (validation as? Validation.Length)?.value

        val value: Value?
            get() = (validation as? Validation.Value)?.value

        val regex: Regex?
            get() = (validation as? Validation.Regex)?.value

        val equality: Equality?
            get() = (validation as? Validation.Equality)?.value

        val routing: RoutingNumber?
            get() = (validation as? Validation.Routing)?.value

        override val protoSize: Int by lazy { super.protoSize }

        /**
          The kind of check the rule performs.
         */
        public sealed class Validation<V> constructor(`value`: V) : Message.OneOf<V>(value) {
            /**
             * The full package path is needed because, inside Validation, the simple name Length
             * resolves to this nested subclass rather than to Rule.Length; the other four variants
             * are spelled out the same way.
             */
            public class Length(length: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Length) : Validation<com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Length>(length)

            /**
              Lower and upper bound for a numeric input.
             */
            public class Value(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Value) : Validation<com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Value>(value)

            /**
              Regular expression the input must match.
             */
            public class Regex(regex: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Regex) : Validation<com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Regex>(regex)

            /**
              Requires the input to equal another text input.
             */
            public class Equality(equality: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Equality) : Validation<com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.Equality>(equality)

            /**
              Routing number check.
             */
            public class Routing(routing: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.RoutingNumber) : Validation<com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputValidation.Rule.RoutingNumber>(routing)
        }

        /**
         * Both bounds default to 0, so after decoding an unset bound cannot be told apart from an
         * explicit 0.
         */
        public data class Length(
            val minimum: Int = 0,
            val maximum: Int = 0,
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Length = protoMergeImpl(other)
            override val descriptor: MessageDescriptor<Length> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            public companion object : Message.Companion<Length> {
                val defaultInstance: Length by lazy { Length() }
                override fun decodeWith(u: MessageDecoder): Length {
                    // Holders the field reader fills while decoding
                    val minimum = Ref.IntRef()
                    minimum.element = 0
                    val maximum = Ref.IntRef()
                    maximum.element = 0
                    // readMessage invokes the callback once per recognised field as it is read and
                    // returns the rest as unknown fields. A repeated number overwrites the earlier
                    // value, so the last occurrence wins.
                    val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            // The cast to Int matches the UInt32 type RuleLengthDescriptor
                            // declares for these numbers; changing one without the other makes
                            // this cast throw ClassCastException.
                            1 -> minimum.element = fieldValue as Int
                            2 -> maximum.element = fieldValue as Int
                        }
                    })
                    return Length(minimum.element, maximum.element, unknownFields)
                }
                /**
                 * Built on first access and then shared; RuleLengthDescriptor points back here
                 * through Companion::descriptor.
                 */
                override val descriptor: MessageDescriptor<Length> by lazy { RuleLengthDescriptor() }
            }
        }

        /**
         * Null bounds mean unset, unlike Length, because the descriptor types them as Int64Value
         * wrappers.
         */
        public data class Value(
            val minimum: Long? = null,
            val maximum: Long? = null,
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Value = protoMergeImpl(other)
            override val descriptor: MessageDescriptor<Value> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            public companion object : Message.Companion<Value> {
                val defaultInstance: Value by lazy { Value() }
                override fun decodeWith(u: MessageDecoder): Value {
                    // Starting from null keeps a bound that never arrives as null rather than 0.
                    val minimum = Ref.ObjectRef<Long?>()
                    minimum.element = null
                    val maximum = Ref.ObjectRef<Long?>()
                    maximum.element = null
                    val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            // This cast expects the Int64Value wrapper to reach the callback
                            // already unwrapped as a Long.
                            1 -> minimum.element = fieldValue as Long
                            2 -> maximum.element = fieldValue as Long
                        }
                    })
                    return Value(minimum.element, maximum.element, unknownFields)
                }
                override val descriptor: MessageDescriptor<Value> by lazy { RuleValueDescriptor() }
            }
        }

        public data class Regex(
            val regex: String = "",
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Regex = protoMergeImpl(other)
            override val descriptor: MessageDescriptor<Regex> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            public companion object : Message.Companion<Regex> {
                val defaultInstance: Regex by lazy { Regex() }
                override fun decodeWith(u: MessageDecoder): Regex {
                    val regex = Ref.ObjectRef<String>()
                    regex.element = ""
                    val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> regex.element = fieldValue as String
                        }
                    })
                    return Regex(regex.element, unknownFields)
                }
                override val descriptor: MessageDescriptor<Regex> by lazy { RuleRegexDescriptor() }
            }
        }

        public data class Equality(
            val otherTextInputId: String = "",
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): Equality = protoMergeImpl(other)
            override val descriptor: MessageDescriptor<Equality> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            public companion object : Message.Companion<Equality> {
                val defaultInstance: Equality by lazy { Equality() }
                override fun decodeWith(u: MessageDecoder): Equality {
                    val otherTextInputId = Ref.ObjectRef<String>()
                    otherTextInputId.element = ""
                    val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                        @Suppress("UNCHECKED_CAST")
                        when (fieldNumber) {
                            1 -> otherTextInputId.element = fieldValue as String
                        }
                    })
                    return Equality(otherTextInputId.element, unknownFields)
                }
                override val descriptor: MessageDescriptor<Equality> by lazy { RuleEqualityDescriptor() }
            }
        }

        /**
         * With no fields besides unknownFields, two instances are equal exactly when their unknown
         * fields are equal.
         */
        public data class RoutingNumber(
            override val unknownFields: Map<Int, UnknownField> = emptyMap()
        ) : Message {
            override operator fun plus(other: Message?): RoutingNumber = protoMergeImpl(other)
            override val descriptor: MessageDescriptor<RoutingNumber> get() = Companion.descriptor
            override val protoSize: Int by lazy { super.protoSize }

            public companion object : Message.Companion<RoutingNumber> {
                val defaultInstance: RoutingNumber by lazy { RoutingNumber() }
                override fun decodeWith(u: MessageDecoder): RoutingNumber {
                    // The callback ignores everything because no field numbers are declared, so
                    // anything read from the wire is kept only in unknownFields.
                    val unknownFields = u.readMessage(RoutingNumber.Companion, { _, _ -> })
                    return RoutingNumber(unknownFields)
                }
                override val descriptor: MessageDescriptor<RoutingNumber> by lazy { RuleRoutingNumberDescriptor() }
            }
        }

        public companion object : Message.Companion<Rule> {
            val defaultInstance: Rule by lazy { Rule() }
            override fun decodeWith(u: MessageDecoder): Rule {
                val displayError = Ref.ObjectRef<LocalizedString?>()
                displayError.element = null
                val validation = Ref.ObjectRef<Validation<*>?>()
                validation.element = null
                // Fields 2 to 6 all write the same holder, so if a payload carries more than one
                // the last one read wins: field 2 followed by field 4 yields Validation.Regex.
                // Field 1 has its own holder and survives beside any of them.
                val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                    @Suppress("UNCHECKED_CAST")
                    when (fieldNumber) {
                        1 -> displayError.element = fieldValue as LocalizedString
                        // Rule.Length is qualified because Validation.Length shares the simple
                        // name; each branch wraps the decoded message in the matching Validation
                        // subclass.
                        2 -> validation.element = Validation.Length(fieldValue as Rule.Length)
                        3 -> validation.element = Validation.Value(fieldValue as Rule.Value)
                        4 -> validation.element = Validation.Regex(fieldValue as Rule.Regex)
                        5 -> validation.element = Validation.Equality(fieldValue as Rule.Equality)
                        6 -> validation.element = Validation.Routing(fieldValue as Rule.RoutingNumber)
                    }
                })
                return Rule(displayError.element, validation.element, unknownFields)
            }
            override val descriptor: MessageDescriptor<Rule> by lazy { RuleDescriptor() }
        }
    }

    public companion object : Message.Companion<TextInputValidation> {
        val defaultInstance: TextInputValidation by lazy { TextInputValidation() }
        override fun decodeWith(u: MessageDecoder): TextInputValidation {
            // Stays null until the first field-1 entry arrives, so no builder is allocated for a
            // message without rules.
            val rules = Ref.ObjectRef<ListWithSize.Builder<Rule>?>()
            rules.element = null
            val unknownFields = u.readMessage(this, { fieldNumber, fieldValue ->
                @Suppress("UNCHECKED_CAST")
                when (fieldNumber) {
                    // Each occurrence arrives as a Sequence of Rule, which this cast expects.
                    // Appending to a single builder keeps the rules from every occurrence in wire
                    // order: two entries of one Rule each leave two Rules.
                    1 -> rules.element = (rules.element ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<Rule> }
                }
            })
            // Builder.fixed turns the collected builder into the rules list; it receives null when
            // no field 1 was read.
            return TextInputValidation(ListWithSize.Builder.fixed(rules.element), unknownFields)
        }
        override val descriptor: MessageDescriptor<TextInputValidation> by lazy { TextInputValidationDescriptor() }
    }
}
