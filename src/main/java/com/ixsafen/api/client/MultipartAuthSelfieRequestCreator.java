/*
 * Builds the multipart form body for a selfie upload for one applicant. The inherited form-type
 * part, then the selfie file part, then the applicant id part are added to one builder, and that
 * builder is built.
 */
package com.ixsafen.api.client;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class MultipartAuthSelfieRequestCreator extends MultiPartRequestCreator {
    private static final String SELFIE_DATA_KEY = "selfie";

    /**
     * The builder is kept across calls, so a second createMultipartRequestBody on the same
     * instance would add another set of parts; newInstance gives each upload its own builder.
     */
    private MultipartBody.Builder builder;

    MultipartAuthSelfieRequestCreator(final MultipartBody.Builder builder) {
        this.builder = builder;
    }

    public static MultipartAuthSelfieRequestCreator newInstance() {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        return new MultipartAuthSelfieRequestCreator(builder);
    }

    public RequestBody createMultipartRequestBody(final String applicantId, final String selfieFileName, final String selfieMimeType, final byte[] selfieData) {
        setFormType(builder);
        setSelfie(builder, selfieFileName, selfieMimeType, selfieData);
        setApplicantId(builder, applicantId);
        return builder.build();
    }

    void setSelfie(final MultipartBody.Builder builder, final String selfieFileName, final String selfieMimeType, final byte[] selfieData) {
        builder.addFormDataPart(SELFIE_DATA_KEY, selfieFileName, RequestBody.create(MediaType.parse(selfieMimeType), selfieData));
    }
}
