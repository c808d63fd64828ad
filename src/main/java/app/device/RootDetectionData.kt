/*
 * Groups a version string with three string sets; as a data class, equality and hashing compare
 * all four fields.
 */
package app.device

data class RootDetectionData(
  val version: String,
  val rootBinaries: Set<String>,
  val rootApplicationSet: Set<String>,
  val rootHiderApplicationSet: Set<String>
)
