package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

class HmlService(
    appContext: Context,
    evaluator: ConstraintChecker
) : BaseHandler(LogTables.telephony(), evaluator) {

    /**
     * The safe cast yields null instead of throwing when no TelephonyManager is returned.
     */
    val telephonyManager: TelephonyManager? = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    private val phoneType: Int = 2

    /** Reads an Android system property through reflection; null if the result is not a string. */
    private fun getSystemProperty(key: String): String? {
        val clazz = Class.forName("android.os.SystemProperties")
        // get is static, so the receiver passed to invoke is ignored.
        return clazz.getMethod("get", String::class.java).invoke(clazz, key) as? String
    }

    @SuppressLint("MissingPermission")
    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute(TelephonyStatusCollector(this)::invoke)
    }

    public override fun descriptor(): DescriptorBase {
        val parentDesc = super.descriptor()
        val myDesc = DescriptorBase.forFeature("android.hardware.telephony")
        // Merges the parent descriptor with the telephony hardware feature.
        return Descriptors.combine(parentDesc, myDesc)
    }
}

// The telephony handler, under the names its readers take it by.
typealias TelephonyInfoProvider = HmlService
typealias TelephonyCollector = HmlService
