/*
 * Checks whether a Context supplies the system service for a class; its description serves as both
 * toString and violation message.
 */
package app.device

import android.content.Context
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

/**
 * Constraint that a platform [Context] provides the system service backing [serviceClass].
 */
data class SystemServiceAvailability(
    private val serviceClass: KClass<*>,
) : DeviceConstraint() {
    override val ohmValue: String =
        "System service available: ${serviceClass.qualifiedName}"

    /**
     * A null from ContextCompat gives an ANDROID_FEATURE_MISSING violation; a null return means
     * the service exists.
     */
    fun missingFeatureOrNull(context: Context): ConstraintViolation? =
        if (ContextCompat.getSystemService(context, serviceClass.java) == null) {
            ConstraintViolation(
                ViolationType.ANDROID_FEATURE_MISSING,
                this,
                ohmValue,
            )
        } else {
            null
        }

    override fun toString(): String = ohmValue
}
