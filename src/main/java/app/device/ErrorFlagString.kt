/*
 * Maps any Throwable passed in to the fixed text "FALSE".
 */
package app.device

internal class ErrorFlagString {
    suspend operator fun invoke(e: Throwable): String {
        return "FALSE"
    }
}
