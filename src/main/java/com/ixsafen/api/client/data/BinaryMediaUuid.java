package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * The uuid of an uploaded binary media, as the API names it.
 */
public class BinaryMediaUuid {

    @SerializedName("uuid")
    private String uuid;

    public BinaryMediaUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
