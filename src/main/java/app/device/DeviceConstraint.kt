package app.device

/** A constraint on the device itself, described by [ohmValue]. */
abstract class DeviceConstraint : DescriptorBase() {
    abstract val ohmValue: String

    override fun describe(): String = ohmValue
}
