/*
 * Runs the app-verification digest generation held by the given security manager.
 */
package app.device

internal suspend fun AppDigestFetcher(securityManager: SecurityManager) =
    securityManager.appVerificationService.generateAndroidMessageDigestAppObj()
