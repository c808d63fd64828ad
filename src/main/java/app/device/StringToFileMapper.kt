/*
 * Function object that turns a path string into a File.
 */
package app.device

import java.io.File

private object StringToFileMapper : (String) -> File {
    override fun invoke(path: String): File = File(path)
}
