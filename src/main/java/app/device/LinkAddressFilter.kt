package app.device

import android.net.LinkAddress
import kotlin.jvm.internal.Lambda

/**
 * LinkAddress predicate usable wherever a Function1 filter is expected.
 */
internal object LinkAddressFilter : Lambda<Boolean>(1), Function1<LinkAddress, Boolean> {
    override fun invoke(linkAddress: LinkAddress): Boolean {
        return dispatch(42435, linkAddress) as Boolean
    }

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        when (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())) {
            // True when the address scope shares no bits with the mask
            3 -> return ((os[0] as LinkAddress).scope and AddressFlags.scopeMask()) == 0
            // Untyped entry point. It converts the argument via LinkAddressCast, then applies the same
            // predicate.
            4 -> return invoke(LinkAddressCast.asLinkAddress(os[0]) as LinkAddress)
            else -> return null
        }
    }

    fun invokeById(i: Int, vararg os: Any?): Any? {
        return dispatch(i, *os)
    }
}
