/*
 * Reports whether signs of a Frida server are present, answering the fridaDetectedKey check
 * through ProbeProvider. isDetected runs three probes in order and returns at the first hit: two
 * fixed server file paths under /data/local/tmp, the output of netstat -ln searched for "frida" or
 * the port number, and finally a local bind attempt on that port.
 */
package app.device

import java.io.File
import java.net.BindException
import java.net.ServerSocket

class FridaDetector : ProbeProvider {

    private val port = 27042
    private val detectors = listOf(DataKeys.fridaDetectedKey)
    override fun getProviders(): List<CheckKey<Boolean>> = detectors

    /**
     * Any key other than fridaDetectedKey yields null.
     */
    override suspend fun provide(key: CheckKey<*>): Any? = when (key) {
        DataKeys.fridaDetectedKey -> isDetected()
        else -> null
    }

    private fun isDetected(): Boolean {
        try {
            if (File("/data/local/tmp/frida-server").exists()) return true
            if (File("/data/local/tmp/re.frida.server").exists()) return true
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        var netstatMatched = false
        try {
            val process = Runtime.getRuntime().exec("netstat -ln")
            val netstatInfo = ProcessOutputReader(process)
            netstatMatched = netstatInfo.contains("frida") || netstatInfo.contains(port.toString())
            process.waitFor()
            process.destroy()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        // A failed file check or a failed netstat run is only logged, so detection still falls
        // through to the bind probe.
        if (netstatMatched) return true

        // The port is taken when binding to it fails with "Address already in use".
        return try {
            ServerSocket(port).close()
            false
        } catch (e: BindException) {
            // Bind failures with any other message report false, while IOExceptions that are not
            // BindException leave isDetected uncaught.
            e.message?.contains("Address already in use") == true
        }
    }
}
