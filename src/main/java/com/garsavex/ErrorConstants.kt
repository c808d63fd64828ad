/*
 * Holds the integer error codes and ErrorType, an IntDef annotation that lets Android lint flag
 * properties, parameters or types given an int that is none of these constants.
 */
package com.garsavex

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

object ErrorConstants {
    const val ERROR_SESSION = 21
    const val ERROR_SYSTEM = 22
    const val ERROR_UPLOADING = 23
    const val ERROR_NETWORK = 24
    const val ERROR_CAMERA_PERMISSION = 26
    const val ERROR_AUDIO = 27
    const val ERROR_CAMERA_START = 28
    const val ERROR_VERSION_UNSUPPORTED = 29
    const val ERROR_DEVICE_HAS_NO_NFC = 30
    const val ERROR_NFC_DISABLED = 31
    const val ERROR_MIC_UNAVAILABLE = 32
    const val ERROR_NO_NFC_CHIP_DOCUMENT = 33
    const val ERROR_AADHAAR_GENERIC_FAILURE = 34

    /**
     * Lies outside the 21 to 34 range of the codes above but is listed in ErrorType, so lint still
     * accepts it.
     */
    const val DEFAULT_VALUE = 6

    @Target(
        AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE
    )
    /**
     * SOURCE retention leaves ErrorType out of the compiled classes, so it is checked only by lint
     * and the IDE, never at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        ERROR_SESSION,
        ERROR_UPLOADING,
        ERROR_NETWORK,
        ERROR_SYSTEM,
        ERROR_CAMERA_PERMISSION,
        ERROR_AUDIO,
        ERROR_CAMERA_START,
        ERROR_MIC_UNAVAILABLE,
        ERROR_VERSION_UNSUPPORTED,
        ERROR_DEVICE_HAS_NO_NFC,
        ERROR_NFC_DISABLED,
        ERROR_NO_NFC_CHIP_DOCUMENT,
        ERROR_AADHAAR_GENERIC_FAILURE,
        DEFAULT_VALUE
    )
    annotation class ErrorType
}
