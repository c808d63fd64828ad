package com.inmobile

/** The version of one SDK module; each module registers an [InMobileVersionInfoService] for ServiceLoader. */
data class InMobileVersionInfo(val moduleId: String, val versionNum: String, val versionDescription: String)

interface InMobileVersionInfoService {
    val runtimeVersionInfo: InMobileVersionInfo
}
