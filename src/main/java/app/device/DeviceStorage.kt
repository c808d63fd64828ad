package app.device

import android.content.Context

/**
 * One colour box: a SharedPreferences file of the SDK holding plain strings. The clear box is the
 * default; GreyBoxStore and BlackBoxStore are the other files.
 */
open class DeviceStorage(context: Context, box: PrefsName = PrefsName.COLORBOX_CLEAR) : KeyValueStoreBase() {
    private val prefs = context.getSharedPreferences(box.fileName(), Context.MODE_PRIVATE)

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
