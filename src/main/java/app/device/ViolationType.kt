package app.device

/** Why a [DescriptorBase] is not met. */
enum class ViolationType {
    ANDROID_PERMISSION,
    ANDROID_FEATURE_MISSING,
    DISCLOSURE_MISSING,
    API_LEVEL,
}

typealias PermissionType = ViolationType
