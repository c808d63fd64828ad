package app.device

sealed class DescriptorBase {
    abstract fun describe(): String
    /**
     * toString delegates to describe, so string templates show each subclass's description.
     */
    override fun toString(): String {
        return describe()
    }

    companion object
}
