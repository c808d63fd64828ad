/*
 * A predicate that returns true only when its argument is a WifiInfo.
 */
package app.device

import android.net.wifi.WifiInfo

object IsWifiInfoLambda : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 is WifiInfo
}
