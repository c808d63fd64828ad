/*
 * Carries SDK identification as a protobuf message: a client type enum (field 1), version and
 * commit strings (fields 2 and 3), an integration mode enum (field 4), and unrecognized fields
 * kept in unknownFields. The companion's lazy descriptor binds each field number and type to its
 * property for pbandk's generic handling. decodeWith reads the same four numbers back into a new
 * instance, and plus hands merging off to MessageMerger.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

import com.pelleza.internal.MessageMerger
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.collections.emptyMap

data class SDKMetadata(
    val clientType: ClientType = ClientType.fromValue(0),
    val version: String = "",
    val commit: String = "",
    val integrationMode: IntegrationMode = IntegrationMode.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): SDKMetadata = MessageMerger.mergeSdkMetadata(this, other)
    override val descriptor: MessageDescriptor<SDKMetadata> get() = Companion.descriptor
    /**
     * Computed on first access and then reused, which stays correct because every property is a
     * val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<SDKMetadata> {
        val defaultInstance by lazy { SDKMetadata() }
        override val descriptor: MessageDescriptor<SDKMetadata> by lazy {
            // The Enum entries give pbandk the ClientType and IntegrationMode companions it uses
            // to turn wire integers into enum values, which is why decodeWith can cast fields 1
            // and 4 directly.
            MessageDescriptor(
                SDKMetadata::class,
                SDKMetadata.Companion,
                listOf(
                    FieldDescriptor(
                        SDKMetadata.Companion::descriptor,
                        "client_type",
                        1,
                        FieldDescriptor.Type.Enum(ClientType.Companion),
                        SDKMetadata::clientType,
                        false,
                        "clientType"
                    ),
                    FieldDescriptor(
                        SDKMetadata.Companion::descriptor,
                        "version",
                        2,
                        FieldDescriptor.Type.Primitive.String(),
                        SDKMetadata::version,
                        false,
                        "version"
                    ),
                    FieldDescriptor(
                        SDKMetadata.Companion::descriptor,
                        "commit",
                        3,
                        FieldDescriptor.Type.Primitive.String(),
                        SDKMetadata::commit,
                        false,
                        "commit"
                    ),
                    FieldDescriptor(
                        SDKMetadata.Companion::descriptor,
                        "integration_mode",
                        4,
                        FieldDescriptor.Type.Enum(IntegrationMode.Companion),
                        SDKMetadata::integrationMode,
                        false,
                        "integrationMode"
                    )
                )
            )
        }

        override fun decodeWith(u: MessageDecoder): SDKMetadata {
            var clientType = ClientType.fromValue(0)
            var version = ""
            var commit = ""
            var integrationMode = IntegrationMode.fromValue(0)
            // Each callback overwrites its local, so a repeated number keeps the later value; for
            // example, version read first as "1.0" and then as "2.0" ends as "2.0". Numbers other
            // than 1 to 4 are not handled here.
            val unknownFields = u.readMessage(this) { number, value ->
                when (number) {
                    1 -> clientType = value as ClientType
                    2 -> version = value as String
                    3 -> commit = value as String
                    4 -> integrationMode = value as IntegrationMode
                }
            }
            return SDKMetadata(clientType, version, commit, integrationMode, unknownFields)
        }
    }
}
