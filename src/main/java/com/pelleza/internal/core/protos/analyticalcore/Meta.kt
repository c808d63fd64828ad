/*
 * Holds one immutable metadata record as a pbandk protobuf message and rebuilds it from encoded
 * input. Decoding runs through the companion's decodeWith, which fills local defaults field by
 * field and then builds the data class. Any instance's descriptor resolves to the companion's
 * lazily built descriptor, which MetaDescriptorProvider supplies on first access.
 */
package com.pelleza.internal.core.protos.analyticalcore

import com.pelleza.internal.MessageMerger
import pbandk.MessageDescriptor
import pbandk.wkt.Timestamp

/**
 * message for metadata
 */
data class Meta(
    val id: String = "",
    val timestamp: Long = 0L,
    val publishedAt: pbandk.wkt.Timestamp? = null,
    val sourceService: String = "",
    val buildTag: String = "",
    val awsInstanceId: String = "",
    val awsLocalHostname: String = "",
    val imageName: String = "",
    val k8sMetadataPodName: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging is handed to MessageMerger with this message as the receiver, and the result is
     * typed back to Meta.
     */
    override operator fun plus(other: pbandk.Message?): Meta = MessageMerger.protoMergeImpl(this, other)
    override val descriptor: MessageDescriptor<Meta> get() = Companion.descriptor
    /**
     * The default size computation runs once per instance on first read and is reused afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<Meta> {
        /**
         * Built once on first use, with every field at its declared default.
         */
        val defaultInstance: Meta by lazy { Meta() }
        override fun decodeWith(u: pbandk.MessageDecoder): Meta {
            // Each local starts at the same default as its constructor parameter, so a field
            // absent from the input keeps that default.
            var id = ""
            var timestamp = 0L
            var publishedAt: Timestamp? = null
            var sourceService = ""
            var buildTag = ""
            var awsInstanceId = ""
            var awsLocalHostname = ""
            var imageName = ""
            var k8sMetadataPodName = ""

            // Each decoded field is stored by its proto field number; the rest is kept as unknown fields
            val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                    // If a field number repeats in the input, each later value overwrites the
                    // earlier one, so the last occurrence wins.
                    1 -> id = fieldValue as String
                    2 -> timestamp = fieldValue as Long
                    3 -> publishedAt = fieldValue as Timestamp
                    4 -> sourceService = fieldValue as String
                    5 -> buildTag = fieldValue as String
                    6 -> awsInstanceId = fieldValue as String
                    7 -> awsLocalHostname = fieldValue as String
                    8 -> imageName = fieldValue as String
                    9 -> k8sMetadataPodName = fieldValue as String
                }
            }
            // The arguments are positional, so their order must match the constructor declaration
            // above.
            return Meta(
                id, timestamp, publishedAt, sourceService, buildTag, awsInstanceId,
                awsLocalHostname, imageName, k8sMetadataPodName, unknownFields
            )
        }
        /**
         * Built on first access by the shared provider's invoke; every Meta instance's descriptor
         * property reads this same value.
         */
        override val descriptor: MessageDescriptor<Meta> by lazy(MetaDescriptorProvider.instance)
    }
}
