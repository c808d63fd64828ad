/*
 * Returns versionName from a package info Result, rethrowing its stored exception if the lookup
 * failed.
 */
package app.device

import android.content.pm.PackageInfo

class VersionNameLoader(private val packageInfo: Result<PackageInfo>) {
    suspend operator fun invoke() = packageInfo.getOrThrow().versionName
}
