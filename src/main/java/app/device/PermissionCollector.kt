/*
 * Defines a handler tied to the permissions log table whose collect step passes a
 * PermissionScanJob, built around this instance, to the given runner. The job can read the app
 * context and the permission name list through the internal fields. The list is filled in two
 * stages: the property initializer runs first, then the init block appends one more name.
 */
package app.device

import android.content.Context

class PermissionCollector(internal val appContext: Context, evaluator: ConstraintChecker) :
    BaseHandler(LogTables.permissions(), evaluator) {

    /**
     * The list is mutable so entries can be appended after construction. It holds fully qualified
     * permission names, mostly Android ones plus one Google services provider name.
     */
    internal val permissions: MutableList<String> = mutableListOf(
        "android.permission.READ_PHONE_STATE",
        "android.permission.ACCESS_WIFI_STATE",
        "android.permission.ACCESS_NETWORK_STATE",
        "android.permission.INTERNET",
        "android.permission.CHANGE_WIFI_STATE",
        "android.permission.GET_ACCOUNTS",
        "android.permission.GET_PACKAGE_SIZE",
        "android.permission.GET_TASKS",
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_BACKGROUND_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.BLUETOOTH",
        "android.permission.BLUETOOTH_ADMIN",
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT",
        "android.permission.READ_CALENDAR",
        "android.permission.READ_CONTACTS",
        "android.permission.READ_SMS",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_CALL_LOG",
        "android.permission.QUERY_ALL_PACKAGES",
        "com.google.android.providers.gsf.permission.READ_GSERVICES"
    )

    init {
        // Runs after the property initializer above, so this name is always last in the list.
        permissions.add("android.permission.USE_FINGERPRINT")
    }

    override fun descriptor(): DescriptorBase = NoConstraint
    override suspend fun collect(qg: CoroutineRunner) {
        // The collector does no scanning itself; the runner executes the job, which gets this
        // collector rather than a copy of its fields.
        qg.execute(PermissionScanJob(this))
    }
}
