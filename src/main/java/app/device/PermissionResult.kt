package app.device

/** The key was not collected because [permission] is not granted. */
data class PermissionResult(val permission: String) : AssessmentResult {
    override fun toString(): String = "Permission required: $permission"
}
