package app.device

import android.content.Context

/**
 * Represents a single OS-level permission.
 *
 * @param permission A fully qualified permission name
 */
class Permission(private val permission: String) : DescriptorBase() {
    // Warnings/informative messages
    private val message = "Permission granted: $permission"

    /**
     * Checks to see if context has the declared permission.
     *
     * @param context A context on which to check permission
     *
     * @return a [ConstraintViolation] of type [PermissionType] if permission is not granted, otherwise `null`.
     */
    fun checkPermission(context: Context): ConstraintViolation? {
        // A violation is returned only when the permission is not granted; a granted permission
        // yields null.
        return if (!ServiceLocator.isGranted(context, permission))
            ConstraintViolation(PermissionType.ANDROID_PERMISSION, this, this.describe())
        else
            null
    }

    /**
     * Calling this with no argument gives a new instance equal to this one.
     */
    fun withPermissionName(permission: String = this.permission): Permission {
        return Permission(permission)
    }

    override fun describe() = message

    /**
     * Equality and hash use only the permission name, so instances with the same name act as one
     * set member or map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Permission) return false
        return permission == other.permission
    }

    override fun hashCode() = permission.hashCode()

    override fun toString(): String = describe()
}
