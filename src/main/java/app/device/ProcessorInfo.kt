package app.device

/** The processors of the device. */
object ProcessorInfo {
    fun processorCount(): Int = Runtime.getRuntime().availableProcessors()
}
