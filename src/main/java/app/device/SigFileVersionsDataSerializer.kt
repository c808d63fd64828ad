/*
 * Reads and writes VersionInfo as a JSON object with three required string fields: latest root,
 * malware and log config versions. Deserialization accepts either in-order sequential decoding or
 * keyed decoding in any order, tracks which fields arrived in a bitmask, and throws if any is
 * missing. Serialization opens this descriptor's structure and passes the value and VersionInfo's
 * own serializer to writeSelf before closing it. The file-level suppressions let the code call the
 * library's internal members such as throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress(
  "CAST_NEVER_SUCCEEDS",
  "UNCHECKED_CAST",
  "RedundantVisibilityModifier",
  "USELESS_CAST",
  "WRONG_NULLABILITY_FOR_JAVA_OVERRIDE",
  "UNUSED_ANONYMOUS_PARAMETER",
  "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
  "UNUSED_PARAMETER",
  "DEPRECATION",
  "DEPRECATION_ERROR",
  "VARIABLE_WITH_REDUNDANT_INITIALIZER",
  "KotlinConstantConditions",
  "RedundantNullableReturnType",
  "NestedLambdaShadowedImplicitParameter",
  "RemoveRedundantElvisReturningNull",
  "SENSELESS_COMPARISON",
  "USELESS_ELVIS",
  "PackageDirectoryMismatch",
  "RemoveExplicitTypeArguments",
  "RemoveRedundantQualifierName",
  "FunctionName",
  "ClassName",
  "PropertyName",
  "LoggingSimilarMessage",
  "RemoveEmptyPrimaryConstructor",
  "TooManyFunctions",
  "LongParameterList",
  "KDocUnresolvedReference",
  "MemberVisibilityCanBePrivate",
  "RSReferenceInaccessible",
  "ERROR_COMPILE_TIME_VALUE",
  "LocalVariableName",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE"
)
@OptIn(InternalSerializationApi::class)
object SigFileVersionsDataSerializer : GeneratedSerializer<VersionInfo> {
  /**
   * Element names must match the JSON keys, and false marks each as required. Indices 0 to 2 are
   * what deserialize and childSerializers rely on.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.inmobile.sse.models.SigFileVersions.Data", this, 3).apply {
        addElement("latest_root_version", false)
        addElement("latest_malware_version", false)
        addElement("latest_log_config_version", false)
      }

  override fun deserialize(decoder: Decoder): VersionInfo {
      var rootVersion: String? = null
      var malwareVersion: String? = null
      var logConfigVersion: String? = null
      // Bit n is set once element n has been read
      var seen = 0
      val dec = decoder.beginStructure(descriptor)
      // When the decoder guarantees complete, ordered input, all three are read directly and all
      // bits set at once (7 = 0b111).
      if (dec.decodeSequentially()) {
          rootVersion = dec.decodeStringElement(descriptor, 0)
          malwareVersion = dec.decodeStringElement(descriptor, 1)
          logConfigVersion = dec.decodeStringElement(descriptor, 2)
          seen = 7
      } else {
          var reading = true
          while (reading) {
              // Keyed input may arrive in any order; a repeated key overwrites the earlier value,
              // and any index outside 0 to 2 throws.
              val index = dec.decodeElementIndex(descriptor)
              when (index) {
                  kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> reading = false
                  0 -> {
                      rootVersion = dec.decodeStringElement(descriptor, 0)
                      seen = seen or 1
                  }
                  1 -> {
                      malwareVersion = dec.decodeStringElement(descriptor, 1)
                      seen = seen or 2
                  }
                  2 -> {
                      logConfigVersion = dec.decodeStringElement(descriptor, 2)
                      seen = seen or 4
                  }
                  else -> throw UnknownFieldException(index)
              }
          }
      }
      // Example: if only root and malware arrive, seen = 3, and 3 and 7 gives 3, not 7, so the
      // missing log config field is reported.
      dec.endStructure(descriptor)
      if (seen and 7 != 7) {
          throwMissingFieldException(seen, 7, descriptor)
      }
      // These assertions cannot fail after the mask check, because each bit is set only together
      // with its variable.
      return VersionInfo(
              latestRootVersion = rootVersion!!,
              latestMalwareVersion = malwareVersion!!,
              latestLogConfigVersion = logConfigVersion!!)
  }

  override fun serialize(encoder: Encoder, value: VersionInfo) {
      val enc = encoder.beginStructure(descriptor)
      enc.writeSelf(VersionInfo.serializer(), value)
      enc.endStructure(descriptor)
  }

  /**
   * One string serializer per element, in descriptor index order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer)
}
