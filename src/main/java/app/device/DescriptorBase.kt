package app.device

import kotlin.reflect.KClass

sealed class DescriptorBase {
    abstract fun describe(): String
    /**
     * toString delegates to describe, so string templates show each subclass's description.
     */
    override fun toString(): String {
        return describe()
    }

    /** Met only when both this and [other] are met. */
    infix fun and(other: DescriptorBase): DescriptorBase = AllOf(this, other)

    /** Met when this or [other] is met. */
    infix fun or(other: DescriptorBase): DescriptorBase = AnyOf(this, other)

    /** The user has disclosed [disclosure] (an MMEConstants.DISCLOSURES) to the SDK. */
    data class Disclosure(val disclosure: Enum<*>) : DescriptorBase() {
        override fun describe() = "Disclosure given: $disclosure"
    }

    /** The device declares the system feature [feature]. */
    data class Feature(val feature: String) : DescriptorBase() {
        override fun describe() = "Feature available: $feature"
    }

    /** The device's API level lies in [levels]. */
    data class SdkLevel(val levels: IntRange) : DescriptorBase() {
        override fun describe() = "API level in $levels"
    }

    data class AllOf(val first: DescriptorBase, val second: DescriptorBase) : DescriptorBase() {
        override fun describe() = "($first and $second)"
    }

    data class AnyOf(val first: DescriptorBase, val second: DescriptorBase) : DescriptorBase() {
        override fun describe() = "($first or $second)"
    }

    companion object {
        fun disclosure(disclosure: Enum<*>): DescriptorBase = Disclosure(disclosure)
        fun permission(permission: String): DescriptorBase = Permission(permission)
        fun forPermission(permission: String): DescriptorBase = Permission(permission)
        fun feature(feature: String): DescriptorBase = Feature(feature)
        fun forFeature(feature: String): DescriptorBase = Feature(feature)
        fun service(serviceClass: KClass<*>): DescriptorBase = SystemServiceAvailability(serviceClass)
        fun forSdk(minLevel: Int): DescriptorBase = SdkLevel(minLevel..Int.MAX_VALUE)
        fun minApiLevel(level: Int): DescriptorBase = forSdk(level)
        fun maxApiLevel(level: Int): DescriptorBase = SdkLevel(1..level)
        fun forApiLevels(levels: IntRange): DescriptorBase = SdkLevel(levels)
        fun combine(first: DescriptorBase, second: DescriptorBase): DescriptorBase = first and second
        fun anyOf(first: DescriptorBase, second: DescriptorBase): DescriptorBase = first or second
    }
}

// The same constraint DSL under the names its callers use.
typealias Condition = DescriptorBase
typealias Conditions = DescriptorBase
typealias Descriptors = DescriptorBase
typealias PermissionUtils = DescriptorBase
typealias PermissionSet = DescriptorBase
