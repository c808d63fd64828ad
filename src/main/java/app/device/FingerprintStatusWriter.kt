/*
 * Writes three fingerprint entries into a log store: a status, a last-checked time, and an
 * fp_set_changed flag text. Values are handed over as providers or method references rather than
 * computed here, and only the last entry carries permission restrictions.
 */
package app.device

import android.os.Build

class FingerprintStatusWriter(private val appContext: BiometricResult, private val settings: BooleanSource) {

    suspend operator fun invoke(logStore: LogStore) {
        // A bound method reference evaluates its receiver right away, so the ResultFetcher is
        // built here while fetch runs whenever the store asks for the value.
        logStore.log(
            "fp_status",
            logValue = ResultFetcher(appContext)::fetch
        )

        logStore.log(
            "fp_checked_at",
            logValue = LastCheckedTimeProvider(appContext)
        )

        // Restricted by an API level range and the USE_FINGERPRINT permission
        logStore.log(
            "fp_set_changed",
            restrictToPermissions = PermissionUtils.combine(
                PermissionSet.forApiLevels(Build.VERSION_CODES.M..Build.VERSION_CODES.O_MR1),
                PermissionSet.forPermission(android.Manifest.permission.USE_FINGERPRINT)
            ),
            logValue = BooleanStringifier(settings)::flagText
        )
    }
}
