/*
 * Function object that hands each LinkAddress to LinkAddressInetResolver and returns its
 * InetAddress.
 */
package app.device

import android.net.LinkAddress
import java.net.InetAddress

internal object LinkAddressToInetAddress : Function1<LinkAddress, InetAddress> {
    override fun invoke(linkAddress: LinkAddress): InetAddress = LinkAddressInetResolver.getInetAddress(linkAddress)
}
