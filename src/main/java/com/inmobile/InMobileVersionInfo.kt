package com.inmobile

/** The version of one SDK module; each module registers an [InMobileVersionInfoService] for ServiceLoader. */
data class InMobileVersionInfo(val moduleId: String, val versionNum: String, val versionDescription: String)

interface InMobileVersionInfoService {
    val runtimeVersionInfo: InMobileVersionInfo
}

/** This module's own entry (the runtime module), registered in META-INF/services for prepareSession's version check. */
class RuntimeVersionInfoService : InMobileVersionInfoService {
    override val runtimeVersionInfo = InMobileVersionInfo("inmobile-runtime", MMEConstants.MME_SDK_VERSION, "runtime")
}
