/*
 * Returns Build.USER each time it is invoked.
 */
package app.device

import android.os.Build

internal class UserLambda : suspend () -> String {
    override suspend fun invoke(): String =
        Build.USER
}
