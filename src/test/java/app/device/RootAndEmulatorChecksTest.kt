package app.device

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RootAndEmulatorChecksTest {
    private val context = RuntimeEnvironment.getApplication()
    private val clearBox = StorageWrapper(DeviceStorage(context))
    private val sigfiles = EncryptedPrefs(BlackBoxStore(context), clearBox)
    private val checker = RootChecker(clearBox, context.packageManager, sigfiles)

    private fun group(name: String, values: List<String>): JsonElement = buildJsonObject {
        put(name, buildJsonArray { add(buildJsonObject { putJsonArray("list") { values.forEach { add(it) } } }) })
    }

    /** Stores a root sigfile as the server's sigfile item would. */
    private fun storeSigfile(su: List<String>, hiders: List<String> = emptyList(), apps: List<String> = emptyList()) =
        checker.storeSigList(SignatureData("root", "7", listOf(group("su", su), group("hiders", hiders), group("related_apps", apps))))

    private fun installLaunchable(packageName: String) {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().also {
            it.packageName = packageName
            it.applicationInfo = ApplicationInfo().also { ai -> ai.packageName = packageName }
        })
        val main = ComponentName(packageName, "$packageName.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER); addCategory(Intent.CATEGORY_DEFAULT) })
    }

    private fun rootLog() = runBlocking { checker.checkRootOrThrow(false) }

    @Test
    fun sigfileFaultsMakeTheDeviceCompromised() {
        rootLog().let {
            assertEquals("COMPROMISED", it.getRootStatus())
            assertEquals("MISSING_SIGFILE", it.rootReasonCode)
        }
        storeSigfile(listOf("/system/xbin/su"))
        // A clear-box value that no longer matches its black-box hash is refused.
        val key = context.getSharedPreferences(PrefsName.COLORBOX_CLEAR.fileName(), 0).all.keys.first { it != "rootSigListVersion" }
        clearBox.putString(key, base64("{}".toByteArray()))
        rootLog().let {
            assertEquals("COMPROMISED", it.getRootStatus())
            assertEquals("DECRYPTION_FAILURE", it.rootReasonCode)
        }
    }

    @Test
    fun rootBinariesAndBuildTagsRootTheDevice() {
        storeSigfile(listOf("/system/xbin/su"))
        assertEquals("DEVICE_NOT_ROOTED", rootLog().getRootStatus())

        val su = File.createTempFile("su-", "", File("/tmp")).apply { deleteOnExit() }
        storeSigfile(listOf(su.path))
        rootLog().let {
            assertEquals("DEVICE_ROOTED", it.getRootStatus())
            assertEquals("NO_ERROR", it.rootReasonCode)
        }

        storeSigfile(listOf("/system/xbin/su"))
        ShadowBuild.setTags("test-keys")
        assertEquals("DEVICE_ROOTED", rootLog().getRootStatus())
    }

    @Test
    fun rootAndCloakerAppsAreReported() {
        installLaunchable("com.example.rootapp")
        storeSigfile(listOf("/system/xbin/su"), apps = listOf("com.example.rootapp"))
        rootLog().let {
            assertEquals("ROOT_APPLICATIONS_INSTALLED", it.getRootStatus())
            assertEquals(listOf("com.example.rootapp"), it.rootList)
        }
        installLaunchable("com.example.hider")
        storeSigfile(listOf("/system/xbin/su"), hiders = listOf("com.example.hider"))
        assertEquals("ROOT_CLOAKER_DETECTED", rootLog().getRootStatus())
    }

    @Test
    fun emulatorIndicatorsRaiseTheScoreAndNameTheEmulator() {
        val detector = EmulatorDetector(context)
        val device = runBlocking { detector.detectSuspend() }!!
        assertNull(device.getPayloadText())
        // The Robolectric fingerprint names no release, which counts as one indicator.
        assertTrue(device.stateCode >= 1)

        ShadowBuild.setModel("Android SDK built for x86")
        ShadowBuild.setProduct("sdk_gphone_x86")
        val emulator = runBlocking { detector.detectSuspend() }!!
        assertEquals("AndroidStudio", emulator.getPayloadText())
        // model: "android sdk built for"; product: "sdk" and "sdk_gphone_"
        assertEquals(device.stateCode + 3, emulator.stateCode)

        installLaunchable("com.bignox.app")
        assertEquals("NoxPlayer", runBlocking { detector.detectSuspend() }!!.getPayloadText())
    }
}
