package app.device

import android.content.Context
import android.content.pm.PackageManager

/**
 * Decides whether a [DescriptorBase] is met on this device: permissions granted, features and
 * services present, API level in range, disclosures given.
 */
class ConstraintChecker(
    private val context: Context,
    private val config: ConstraintConfig,
    private val packageManager: PackageManager,
    private val store: ConstraintStore,
) {
    /** The first unmet part of [descriptor], or null when it is met. */
    fun check(descriptor: DescriptorBase): ConstraintViolation? = when (descriptor) {
        is NoConstraint -> null
        is Permission -> descriptor.checkPermission(context)
        is SystemServiceAvailability -> descriptor.missingFeatureOrNull(context)
        is DescriptorBase.Disclosure ->
            if (store.isDisclosed(descriptor.disclosure)) null
            else ConstraintViolation(ViolationType.DISCLOSURE_MISSING, descriptor, descriptor.describe())
        is DescriptorBase.Feature ->
            if (packageManager.hasSystemFeature(descriptor.feature)) null
            else ConstraintViolation(ViolationType.ANDROID_FEATURE_MISSING, descriptor, descriptor.describe())
        is DescriptorBase.SdkLevel ->
            if (config.sdkInt in descriptor.levels) null
            else ConstraintViolation(ViolationType.API_LEVEL, descriptor, descriptor.describe())
        is DescriptorBase.AllOf -> check(descriptor.first) ?: check(descriptor.second)
        is DescriptorBase.AnyOf -> check(descriptor.first)?.let { check(descriptor.second) }
        else -> null
    }

    fun isMet(descriptor: DescriptorBase): Boolean = check(descriptor) == null
}
