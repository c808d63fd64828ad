/*
 * Estimates how likely it is that the app runs on an emulator by summing many independent hint
 * counters into one score. Each private counter inspects one source, such as Build fields, files,
 * network interfaces, installed launch activities, system properties, telephony values or the
 * Wi-Fi SSID, and returns how many of its hints matched. Some counters also report a specific
 * EmulatorType through the shared listener. detectSuspend must run first so that listener exists;
 * it then calls computeScore, which adds the counters in a fixed left-to-right order and stores
 * the total on the same holder.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.inmobile.MMEUtilities
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.util.Locale
import kotlinx.coroutines.coroutineScope

/**
 * Holds the Context used for permission checks, telephony, Wi-Fi and package queries. Each
 * detectSuspend run replaces the result holder.
 */
class EmulatorDetector(private val context: Context) {

    /**
     * Stays null until detectSuspend runs, so every setPayload call in the counters is skipped if
     * a counter is invoked before that. Several counters can report during one run.
     */
    private var listener: StatusHolder? = null

    private fun countBoardIndicators(): Int {
        var count = 0

        // Counts the reference board name unless the manufacturer equals the excluded value. The
        // second check lowercases the board with the default locale before matching.
        if ((Build.BOARD == "QC_Reference_Phone") && (Build.MANUFACTURER != "Xiaomi")) {
            count++
        }
        if (Build.BOARD.lowercase(Locale.getDefault()).contains("nox")) {
            listener?.setPayload(EmulatorType.NOX_PLAYER)
            count++
        }

        return count
    }

    private fun countBootloaderIndicators(): Int {
        var count = 0

        if (Build.BOOTLOADER.lowercase(Locale.getDefault()).contains("nox")) {
            listener?.setPayload(EmulatorType.NOX_PLAYER)
            count++
        }

        return count
    }

    private fun countBuildIndicators(): Int {
        var count = 0

        // Both checks are case-sensitive and independent, so a brand such as "generic_chromium"
        // would add 1 for each check, giving 2.
        if (Build.BRAND.contains("chromium")) {
            count++
        }
        if (Build.BRAND.startsWith("generic")) {
            count++
        }

        return count
    }

    private fun countDeviceIndicators(): Int {
        var count = 0

        if (Build.DEVICE.startsWith("generic")) {
            count++
        }

        return count
    }

    private fun countCpuIndicators(): Int {
        var count = 0

        // Any Throwable, including a read failure on the cpuinfo file, leaves the count at 0.
        try {
            val file = File("/proc/cpuinfo")
            // countMatch is used here as a yes/no test over the file's lines. Only a line holding
            // both substrings counts, and the result is at most 1.
            if (file.exists() && file.countMatch {
                    it.contains("model name") && it.contains("Intel")
                }) {
                count++
            }
        } catch (e: Throwable) {
        }

        return count
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun countDeviceIdIndicators(): Int {
        var count = 0

        try {
            // Bails out only when both phone permissions are missing. With just one granted, the
            // telephony calls below may throw, and the catch then returns whatever was counted so
            // far.
            if (!MMEUtilities.isPermissionEnabled(context, "android.permission.READ_PHONE_STATE") &&
                !MMEUtilities.isPermissionEnabled(context, "android.permission.READ_PHONE_NUMBERS")
            ) {
                return 0
            }

            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // deviceId and subscriberId are read only below API Q. From Q on, just the line and
            // voicemail number checks apply.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                @Suppress("DEPRECATION")
                if (tm.deviceId == "000000000000000") {
                    count++
                }
                if (tm.subscriberId == "310260000000000") {
                    count++
                }
            }

            val line1Number = tm.line1Number
            // Both numbers can be null, for example with no SIM, so they are null-checked before
            // matching.
            if (line1Number != null && line1Number.startsWith("155552155")) {
                count++
            }
            val voiceMailNumber = tm.voiceMailNumber
            if (voiceMailNumber != null && voiceMailNumber.contains("15552175049")) {
                count++
            }
        } catch (e: Exception) {
        }

        return count
    }

    private fun countExtraIndicators(): Int {
        var count = 0

        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()

            // Every matching interface adds 1, so two matching interfaces give 2. The match is by
            // substring on the lowercased name, so any name containing "eth0" also matches.
            while (networkInterfaces.hasMoreElements()) {
                val name = networkInterfaces.nextElement().name.lowercase()
                if (name.contains("eth0") || name.contains("wlan1") || name.contains("vboxnet") || name.contains(
                        "tun0"
                    ) || name.contains("qemud") || name.contains("qemu_pipe") || name.contains(
                        "ip6tnl0",
                    )
                ) {
                    count++
                }
            }
        } catch (e: Exception) {
        }

        return count
    }

    private fun countFileIndicators(): Int {
        var count = 0

        try {
            // Each path that exists adds 1. An exception partway through is logged, and the count
            // reached so far is still returned.
            if (File("/dev/socket/qemud").exists()) {
                count++
            }
            if (File("/sys/qemu_trace").exists()) {
                count++
            }
            if (File("/dev/qemu_pipe").exists()) {
                count++
            }
            if (File("/data/data/com.bluestacks.settings").exists()) {
                listener?.setPayload(EmulatorType.BLUE_STACKS)
                count++
            }
            val carrierFiles = arrayOf(
                "fstab.nox",
                "init.nox.rc",
                "ueventd.nox.rc",
                "storage/emulated/0/Android/data/com.estrongs.android.pop/recomm/setting.download.tmp.tmp",
                "/system/bin/noxvmsvc",
                "/system/bin/noxaudio",
                "/system/bin/nox-verify",
                "/system/lib/libnox.so",
                "/data/data/com.bignox.app",
                "/data/data/com.bignox.launcher",
                "/data/data/com.nox.mopen.app",
            )
            // The range 0..10 covers all eleven entries of carrierFiles. Each file or directory
            // that exists adds 1 and reports the matching type.
            for (i in 0..10) {
                if (File(carrierFiles[i]).exists()) {
                    listener?.setPayload(EmulatorType.NOX_PLAYER)
                    count++
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return count
    }

    private fun countFingerprintIndicators(): Int {
        var count = 0

        val fp = Build.FINGERPRINT
        // Checks are case-sensitive and not exclusive. A fingerprint that starts with "generic"
        // and ends with "userdebug/dev-keys" scores 2.
        if (fp.startsWith("generic")) {
            count++
        }
        if (fp.startsWith("unknown")) {
            count++
        }
        if (fp.startsWith("chromium")) {
            count++
        }
        if (fp.contains("emulator")) {
            count++
        }
        if (fp.endsWith("userdebug/dev-keys")) {
            count++
        }

        return count
    }

    private fun countVersionIndicators(): Int {
        var count = 0

        // Android release name to API level
        val releases = mapOf(
            "5.0" to 21,
            "5.1" to 22,
            "6.0" to 23,
            "7.0" to 24,
            "7.1" to 25,
            "7.1.1" to 25,
            "7.1.2" to 25,
            "8.0" to 26,
            "8.1" to 27,
            "9" to 28,
            "10" to 29,
            "11" to 30,
            "12" to 31,
            "12.1" to 32,
            "13" to 33,
        )
        // The release is the part of the fingerprint between the first ':' and the next '/'
        val release = Build.FINGERPRINT.lowercase().split(":").getOrNull(1)?.split("/")?.getOrNull(0)
        // An unknown or missing release maps to -1, which never equals SDK_INT, so it always
        // counts. For example, "brand/prod/dev:13/abc/..." yields "13", which maps to 33; on API
        // 33 nothing is added, while on API 30 it adds 1. A release missing from the map, or a
        // fingerprint with no ':', also adds 1.
        if ((release?.let { releases[it] } ?: -1) != Build.VERSION.SDK_INT) {
            count++
        }

        return count
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun detectPackageName(): Int {
        val packageNames = listOf(
            "com.google.android.launcher.layouts.genymotion",
            "com.vphone.launcher",
            "com.bignox.app",
            "com.bignox.appcenter",
            "com.nox.mopen.app",
            "com.bluestacks",
            "com.bluestacks.home",
            "com.bluestacks.appmart",
            "com.bluestacks.gamepophome",
            "com.bluestacks.filemanager",
            "com.android.launcher",
            "com.memu.launcher",
            "com.tencent.iglite",
        )

        var count = 0

        try {
            val pm = context.packageManager

            // A package counts only if it has a launch intent and that intent resolves to at least
            // one activity. Each such package adds 1.
            packageNames.forEach { packageName ->
                val launchIntent = pm.getLaunchIntentForPackage(packageName)
                if (launchIntent != null) {
                    // From API 33 the flag must be wrapped in ResolveInfoFlags. Older levels take
                    // the same value as a plain int.
                    val activities = if (Build.VERSION.SDK_INT >= 33) {
                        pm.queryIntentActivities(launchIntent, PackageManager.ResolveInfoFlags.of(
                            65536L,
                        ),)
                    } else {
                        pm.queryIntentActivities(launchIntent, 65536)
                    }

                    if (activities.isNotEmpty()) {
                        // The when picks the first matching branch, so a "com.bignox" name falls
                        // under the "nox" branch. "com.android.launcher" matches no branch and
                        // only adds to the count.
                        when {
                            packageName.contains("genymotion") -> listener?.setPayload(EmulatorType.GENYMOTION)

                            packageName.contains("com.vphone.launcher") || packageName.contains("nox") -> listener?.setPayload(
                                EmulatorType.NOX_PLAYER,
                            )

                            packageName.contains("bluestacks") -> listener?.setPayload(EmulatorType.BLUE_STACKS)

                            packageName.contains("com.tencent.iglite") -> listener?.setPayload(EmulatorType.GAME_LOOP)
                        }
                        count++
                    }
                }
            }
        } catch (e: Exception) {
        }

        return count
    }

    private fun countManufacturerIndicators(): Int {
        var count = 0

        // The manufacturer is lowercased with the default locale, so both checks are
        // case-insensitive.
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("chromium")) {
            count++
        }
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("genymotion")) {
            listener?.setPayload(EmulatorType.GENYMOTION)
            count++
        }

        return count
    }

    private fun countModelIndicators(): Int {
        var count = 0

        // Checks overlap. A model containing both "emulator" and "chrome" scores 2. The last check
        // adds at most 1 even when several of its substrings match.
        val model = Build.MODEL.lowercase(Locale.getDefault())
        if (model.contains("google_sdk")) {
            count++
        }
        if (model.contains("emulator")) {
            count++
        }
        if (model.contains("chrome")) {
            count++
        }
        if (model.contains("droid4x")) {
            count++
        }
        if (model.contains("android sdk built for") || model.contains("sdk_gphone_") || model.contains(
                "sdk_gphone64_",
            )) {
            listener?.setPayload(EmulatorType.ANDROID_STUDIO)
            count++
        }

        return count
    }

    private fun countNetworkIndicators(): Int {
        var count = 0

        val fp = Build.VERSION.SDK_INT
        val model = Build.MODEL.lowercase()
        // Known devices and the lowest API level they shipped with
        val map = mapOf(
            "sm-g988" to 29,
            "sm-g977" to 28,
            "sm-n975" to 28,
            "sm-g965" to 26,
            "sm-g981" to 29,
            "rog phone 2" to 28,
            "lg v30" to 26,
            "pixel 2" to 26,
        )
        // mapOf keeps insertion order, so the first key found in the model wins. For example,
        // model "sm-g988b" on API 28 matches "sm-g988" with 29, and 28 < 29 adds 1. On API 29 or
        // later it adds nothing.
        val entry = map.entries.firstOrNull { entry -> model.contains(entry.key) }
        if ((entry != null) && (fp < entry.value)) {
            listener?.setPayload(EmulatorType.NOX_PLAYER)
            count++
        }

        return count
    }

    private fun countPackageIndicators(): Int {
        var count = 0

        val product = Build.PRODUCT
        // The substring checks are case-sensitive and overlap. A product "sdk_gphone64_x86_64"
        // matches "sdk" and "sdk_gphone64_" for 2, and "google_sdk" matches "sdk" and "google_sdk"
        // for 2. Only the last check lowercases the value.
        if (product.contains("arc")) {
            count++
        }
        if (product.contains("sdk")) {
            count++
        }
        if (product.contains("google_sdk")) {
            count++
        }
        if (product.contains("sdk_x86")) {
            count++
        }
        if (product.contains("vbox86")) {
            count++
        }
        if (product.contains("emulator")) {
            count++
        }
        if (product.contains("simulator")) {
            count++
        }
        if (product.contains("sdk_gphone_")) {
            count++
        }
        if (product.contains("sdk_gphone64_")) {
            count++
        }
        if (product.lowercase(Locale.getDefault()).contains("nox")) {
            listener?.setPayload(EmulatorType.NOX_PLAYER)
            count++
        }

        return count
    }

    private fun countProcessIndicators(): Int {
        var process: Process? = null
        try {
            // The lambda maps trimmed output "1" to 1 and anything else to 0. The finally block
            // destroys the process even after the return inside try.
            process = Runtime.getRuntime().exec("getprop ro.kernel.qemu")
            return process.inputStream.readToInt { text ->
                if (text.trim() == "1") 1 else 0
            }
        } catch (e: Exception) {
        } finally {
            process?.destroy()
        }

        return 0
    }

    private fun countPropertyIndicators(): Int {
        var count = 0

        var bufferedReader: BufferedReader? = null

        try {
            val exec = Runtime.getRuntime().exec("getprop")
            bufferedReader = BufferedReader(InputStreamReader(exec.inputStream))

            // The hardware checks are case-sensitive substring tests, except the last one, which
            // lowercases first.
            if (Build.HARDWARE.contains("goldfish")) {
                count++
            }
            if (Build.HARDWARE.contains("ranchu")) {
                count++
            }
            if (Build.HARDWARE.contains("vbox86")) {
                count++
            }
            val hardware = Build.HARDWARE
            if (hardware.lowercase(Locale.getDefault()).contains("nox")) {
                listener?.setPayload(EmulatorType.NOX_PLAYER)
                count++
            }

            // Reads the getprop output line by line until the stream ends. The else-if chain lets
            // each line add through only one branch. The exception is the ro.build.type branch,
            // which can add up to 2 if the line contains both "userdebug" and "eng".
            while (true) {
                val str = bufferedReader.readLine() ?: break

                if (str.contains("qemu.hw.mainkeys") || str.contains(
                        "net.eth0.dns1",
                    ) || str.contains("init.svc.console") || str.contains("ro.radio.use-ppp") || str.uppercase(Locale.ENGLISH)
                        .contains("GENYD")) {
                    count++
                } else if (str.uppercase(Locale.ENGLISH).contains("GENYMOTION")) {
                    listener?.setPayload(EmulatorType.GENYMOTION)
                    count++
                } else if (str.contains("rild.libpath")) {
                    if (str.contains("/system/lib/libreference-ril.so")) {
                        count++
                    }
                } else if (str.contains("ro.hardware")) {
                    if (str.uppercase(Locale.ENGLISH).contains("GOLDFISH")) {
                        count++
                    }
                } else if (str.contains("ro.build.type")) {
                    if (str.contains("userdebug")) {
                        count++
                    }
                    if (str.contains("eng")) {
                        count++
                    }
                }
            }

            exec.destroy()
        } catch (e: Exception) {
        } finally {
            try {
                // Closing the reader happens on every path, and a failure while closing is logged
                // instead of propagating.
                bufferedReader?.close()
            } catch (e: IOException) {
                ErrorLogger.log(e)
            }
        }

        return count
    }

    private fun countRadioIndicators(): Int {
        var count = 0

        val radioVersion = Build.getRadioVersion()

        // A null or empty radio version adds 1. computeScore consults this only after some other
        // hint has matched.
        if (radioVersion.isNullOrEmpty()) {
            count++
        }

        return count
    }

    private fun countSensorIndicators(): Int {
        // Without the Wi-Fi state permission, the counter returns 0 before touching WifiManager.
        if (!MMEUtilities.isPermissionEnabled(context, "android.permission.ACCESS_WIFI_STATE")) {
            return 0
        }

        var count = 0

        try {
            val wm = context.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val info = wm?.connectionInfo
            val ssid = info?.ssid?.lowercase(Locale.getDefault())

            // The SSID is compared with its surrounding double quotes, after lowercasing with the
            // default locale.
            if (ssid == "\"bluestacks\"") {
                listener?.setPayload(EmulatorType.BLUE_STACKS)
                count++
            }
            if (ssid == "\"dream2lte8c85902c224b0000\"") {
                listener?.setPayload(EmulatorType.NOX_PLAYER)
                count++
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return count
    }

    private fun computeScore(): Int {
        try {
            // Counters run in the order written, so their listener reports arrive in that order.
            // Most counters catch their own failures. An exception from one that does not aborts
            // the whole sum.
            var score = countFileIndicators() + countExtraIndicators() + countFingerprintIndicators() +
                countModelIndicators() + countPackageIndicators() + countBuildIndicators() +
                countBoardIndicators() + countBootloaderIndicators() + countDeviceIndicators() +
                countManufacturerIndicators() + countPropertyIndicators() + countDeviceIdIndicators() +
                detectPackageName() + countSensorIndicators() + countProcessIndicators() +
                countVersionIndicators() + countNetworkIndicators()
            // Radio and CPU hints only count once another hint was found
            if (score > 0) {
                // For example, file hints 2 and fingerprint hints 1 give 3. Because that is above
                // 0, an empty radio version and a CPU match then bring the total to 5. A score of
                // 0 skips both checks.
                score += countRadioIndicators() + countCpuIndicators()
            }
            return score
        } catch (e: Exception) {
            // -1 marks that scoring failed, which is distinct from 0, meaning no hints were found.
            return -1
        }
    }

    /**
     * coroutineScope does not change dispatcher, so the blocking file, process and network work
     * runs on the caller's context. The same holder is both filled with payloads and given the
     * score, then returned.
     */
    suspend fun detectSuspend(): StatusHolder? = coroutineScope {
        listener = StatusHolder()
        val score = computeScore()
        listener?.setScore(score)
        listener
    }
}
