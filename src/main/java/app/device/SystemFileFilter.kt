/*
 * Predicate that accepts a File unless its name contains any of four fixed substrings. The
 * matching is case-sensitive.
 */
package app.device

import java.io.File

object SystemFileFilter : (File) -> Boolean {
    override fun invoke(element: File): Boolean {
        return !element.name.contains("qcamera") &&
                !element.name.contains("qmiproxy") &&
                !element.name.contains("wifitest") &&
                !element.name.contains("app_process")
    }
}
