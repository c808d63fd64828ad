/*
 * Writes a ProxyInfo's settings as fields into a kotlinx JSON object builder, serving as the
 * builder lambda for a JSON object.
 */
package app.device

import android.net.ProxyInfo
import android.os.Build
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal class ProxyConfigJsonBuilder(private val proxyInfo: ProxyInfo) :
    Function1<JsonObjectBuilder, Unit> {
    override fun invoke(p1: JsonObjectBuilder) {
        p1.let {
            // ProxyInfo.isValid exists only from API 30 (R), so older devices omit the valid key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.put("valid", proxyInfo.isValid)
            }
            it.put("pacFileUrl", proxyInfo.pacFileUrl?.toString())
            it.put("host", ProxyInfoAccess.getProxyHost(proxyInfo))
            it.put("port", proxyInfo.port)
            // Null or blank exclusion entries are dropped; the array is written only when the list
            // itself is non-null, so all-blank entries still give an empty array.
            proxyInfo.exclusionList?.let { exclusions ->
                val ex = ArrayList<String>()
                exclusions.forEach { if (!it.isNullOrBlank()) ex.add(it) }
                p1.putJsonArray("exclusionList") { ex.forEach { add(it) } }
            }
        }
    }
}
