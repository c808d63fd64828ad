/*
 * Reports whether the holder's flag is enabled, as judged by the service locator.
 */
package app.device

internal class FlagCheckLambda(private val holder: FlagHolder) {
    suspend operator fun invoke(): Boolean = ServiceLocator.isEnabled(FlagHolder.getFlag(holder))
}
