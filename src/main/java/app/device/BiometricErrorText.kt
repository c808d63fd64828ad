/*
 * Turns an integer biometric error code into the text of its constant name through one when
 * expression, which returns a string for every input.
 */
package app.device

/**
 * Maps biometric error codes to their constant names.
 */
object BiometricErrorText {

    /**
     * Each listed code maps to exactly one name, so getErrorName(7) gives BIOMETRIC_ERROR_LOCKOUT;
     * any other value, including 6, 0 and negatives, falls to BIOMETRIC_ERROR_UNKNOWN.
     */
    fun getErrorName(errorCode: Int): String {
        return when (errorCode) {
            1 -> "BIOMETRIC_ERROR_HW_UNAVAILABLE"
            2 -> "BIOMETRIC_ERROR_UNABLE_TO_PROCESS"
            3 -> "BIOMETRIC_ERROR_TIMEOUT"
            4 -> "BIOMETRIC_ERROR_NO_SPACE"
            5 -> "BIOMETRIC_ERROR_CANCELED"
            7 -> "BIOMETRIC_ERROR_LOCKOUT"
            8 -> "BIOMETRIC_ERROR_VENDOR"
            9 -> "BIOMETRIC_ERROR_LOCKOUT_PERMANENT"
            10 -> "BIOMETRIC_ERROR_USER_CANCELED"
            11 -> "BIOMETRIC_ERROR_NO_BIOMETRICS"
            12 -> "BIOMETRIC_ERROR_HW_NOT_PRESENT"
            13 -> "BIOMETRIC_ERROR_NEGATIVE_BUTTON"
            14 -> "BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL"
            15 -> "BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED"
            else -> "BIOMETRIC_ERROR_UNKNOWN"
        }
    }
}
