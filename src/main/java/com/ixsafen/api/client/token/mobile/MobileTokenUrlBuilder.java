package com.ixsafen.api.client.token.mobile;

import java.util.Locale;

/**
 * Builds a mobile token's API base URL from the URL setting: a format whose first argument is the
 * token's region and whose second is the API version of the token's format.
 */
public final class MobileTokenUrlBuilder {
    private static String urlFormat;

    private final MobileToken token;

    private MobileTokenUrlBuilder(final MobileToken token) {
        this.token = token;
    }

    /**
     * Sets the URL format, such as the app's ixsafen_api_url setting.
     */
    public static void setUrlFormat(final String format) {
        urlFormat = format;
    }

    public static MobileTokenUrlBuilder with(final MobileToken token) {
        return new MobileTokenUrlBuilder(token);
    }

    public String buildUrl() {
        final String version = MobileToken.MobileTokenFormat.MOBILE_NEW_TOKEN_FORMAT.equals(token.getTokenFormat()) ? "v3" : "v2";
        return String.format(Locale.US, urlFormat, token.getRegion().toLowerCase(Locale.US), version);
    }
}
