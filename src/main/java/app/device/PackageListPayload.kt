/*
 * Serializable list of message digests, each encoded by AndroidMessageDigestSerializer.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class PackageListPayload(
  val packages: List<@Serializable(with = AndroidMessageDigestSerializer::class) AndroidMessageDigest>
) {
  /**
   * The output names the class Data, not PackageListPayload.
   */
  override fun toString(): String = "Data(packages=$packages)"
}
