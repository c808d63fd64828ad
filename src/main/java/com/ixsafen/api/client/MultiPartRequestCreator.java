package com.ixsafen.api.client;

import okhttp3.MultipartBody;

/**
 * The parts every multipart request of the API shares: form encoding and the applicant's id.
 */
abstract class MultiPartRequestCreator {
    private static final String APPLICANT_ID_KEY = "applicant_id";

    void setFormType(final MultipartBody.Builder builder) {
        builder.setType(MultipartBody.FORM);
    }

    void setApplicantId(final MultipartBody.Builder builder, final String applicantId) {
        builder.addFormDataPart(APPLICANT_ID_KEY, applicantId);
    }
}
