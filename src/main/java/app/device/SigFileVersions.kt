package app.device

/** The server's sigfile versions; siteTagging holds the latest root, malware and log-config versions. */
data class SigFileVersions(val siteTagging: VersionInfo)
