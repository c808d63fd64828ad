package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * Serializes as a single "binary_media" key holding the uuid object.
 */
public class BinaryMedia {

    @SerializedName("binary_media")
    private BinaryMediaUuid uuid;

    public BinaryMedia(BinaryMediaUuid uuid) {
        this.uuid = uuid;
    }

    /**
     * Creates a {@code BinaryMedia} whose uuid is built from the given source.
     *
     * @param source the source the uuid is built from
     *
     * @return a {@code BinaryMedia} with the uuid
     */
    public static BinaryMedia fromBinaryMediaUuidList(String source) {
        // The whole source string goes unchanged into one BinaryMediaUuid.
        final BinaryMediaUuid uuid = new BinaryMediaUuid(source);
        return new BinaryMedia(uuid);
    }

    public BinaryMediaUuid getUuid() {
        return uuid;
    }
}
