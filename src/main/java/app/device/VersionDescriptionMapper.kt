/*
 * Function object that maps an InMobileVersionInfo to its versionDescription text.
 */
package app.device

import com.inmobile.InMobileVersionInfo

object VersionDescriptionMapper : (InMobileVersionInfo) -> CharSequence {
    override fun invoke(item: InMobileVersionInfo): CharSequence = item.versionDescription
}
