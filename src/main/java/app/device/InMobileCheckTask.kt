/*
 * Reports whether the inMobile SDK says the device supports biometrics.
 */
package app.device

import com.inmobile.MME

class InMobileCheckTask(
    private val mme: MME,
) {
    suspend operator fun invoke(): Boolean {
        return mme.inMobile.hasBiometricSupport()
    }
}
