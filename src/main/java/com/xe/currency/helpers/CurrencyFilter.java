package com.xe.currency.helpers;

import com.xe.android.commons.tmi.model.ProfileData;
import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.response.MetadataResponse;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asks the metadata API for extra fields of some currencies, such as their profile, and reads the
 * profile out of its answer.
 */
public class CurrencyFilter {

    /**
     * A metadata request for these currency codes with these extra fields, e.g. ["profile"].
     */
    public MetadataRequest createRequest(ArrayList<String> fields, ArrayList<String> codes) {
        return new MetadataRequest(new ArrayList<>(), codes, fields);
    }

    /**
     * The profile of the (first) currency asked for, or null when the answer holds none.
     */
    public ProfileData toProfileData(MetadataResponse response) {
        Map<String, ProfileData> profiles = response.getProfiles();
        return profiles == null || profiles.isEmpty() ? null : profiles.values().iterator().next();
    }
}
