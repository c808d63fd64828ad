/*
 * Gives pbandk a field table for the Meta message, covering its nine fields. The class is a
 * function object: Meta's companion passes the shared instance to lazy, so invoke runs on the
 * first read of Meta's descriptor, and the result is kept there. Each entry pairs a proto name and
 * number with a wire type, a property getter used to read the value from an instance, and a
 * camelCase JSON name. The numbers here must match the cases in Meta.decodeWith. Otherwise a field
 * would be described under one number and decoded under another.
 */
package com.pelleza.internal.core.protos.analyticalcore

import pbandk.FieldDescriptor
import pbandk.wkt.Timestamp

/**
 * Implementing the function type returning a MessageDescriptor is what lets an instance be passed
 * directly to lazy as its initializer.
 */
class MetaDescriptorProvider : () -> pbandk.MessageDescriptor<com.pelleza.internal.core.protos.analyticalcore.Meta> {
    /**
     * Builds a fresh descriptor on every call, so sharing one depends on the caller caching the
     * result, as Meta's lazy descriptor does.
     */
    override fun invoke(): pbandk.MessageDescriptor<com.pelleza.internal.core.protos.analyticalcore.Meta> {
        // The companion serves both as the message companion and as the owner of the descriptor
        // property that each field refers back to.
        val companion = com.pelleza.internal.core.protos.analyticalcore.Meta
        // Each field's messageDescriptor is given as a property reference rather than a value that
        // has been read. This call runs while Meta's lazy descriptor is still being initialised,
        // and reading it here would re-enter that initialisation. Number 2 is a 64-bit integer
        // matching the Long property, number 3 is an embedded Timestamp message whose property
        // defaults to null, and the other seven are strings.
        return pbandk.MessageDescriptor(
            messageClass = com.pelleza.internal.core.protos.analyticalcore.Meta::class,
            messageCompanion = companion,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "id",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.String(),
                    value = Meta::id,
                    jsonName = "id"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "timestamp",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.Int64(),
                    value = Meta::timestamp,
                    jsonName = "timestamp"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "published_at",
                    number = 3,
                    type = FieldDescriptor.Type.Message(Timestamp.Companion),
                    value = Meta::publishedAt,
                    jsonName = "publishedAt"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "source_service",
                    number = 4,
                    type = FieldDescriptor.Type.Primitive.String(),
                    value = Meta::sourceService,
                    jsonName = "sourceService"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "build_tag",
                    number = 5,
                    type = FieldDescriptor.Type.Primitive.String(),
                    value = Meta::buildTag,
                    jsonName = "buildTag"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "aws_instance_id",
                    number = 6,
                    type = FieldDescriptor.Type.Primitive.String(),
                    value = Meta::awsInstanceId,
                    jsonName = "awsInstanceId"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "aws_local_hostname",
                    number = 7,
                    type = FieldDescriptor.Type.Primitive.String(),
                    value = Meta::awsLocalHostname,
                    jsonName = "awsLocalHostname"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "image_name",
                    number = 8,
                    type = FieldDescriptor.Type.Primitive.String(),
                    value = Meta::imageName,
                    jsonName = "imageName"
                ),
                FieldDescriptor(
                    messageDescriptor = companion::descriptor,
                    name = "k8s_metadata_pod_name",
                    number = 9,
                    type = FieldDescriptor.Type.Primitive.String(),
                    value = Meta::k8sMetadataPodName,
                    jsonName = "k8sMetadataPodName"
                )
            )
        )
    }

    companion object {
        /**
         * One shared provider; it holds no state, so reusing it only avoids allocating a new
         * function object.
         */
        val instance = MetaDescriptorProvider()
    }
}
