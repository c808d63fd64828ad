/*
 * Holds a selfie-check result that Gson fills from the JSON keys named in the annotations: an id,
 * a success flag, and score and threshold pairs for antispoofing and face matching, all read
 * through getters.
 */
package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthSelfieUpload implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("success")
    private boolean success;

    /**
     * Keys missing from the JSON leave these doubles at 0.0 and success at false.
     */
    @SerializedName("antispoofing_score")
    private double antispoofingScore;

    @SerializedName("antispoofing_threshold")
    private double antispoofingThreshold;

    @SerializedName("face_match_score")
    private double faceMatchScore;

    @SerializedName("face_match_threshold")
    private double faceMatchThreshold;

    public double getAntispoofingScore() {
        return antispoofingScore;
    }

    public double getAntispoofingThreshold() {
        return antispoofingThreshold;
    }

    public double getFaceMatchScore() {
        return faceMatchScore;
    }

    public double getFaceMatchThreshold() {
        return faceMatchThreshold;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }
}
