/*
 * Mobile access token that works out its format from a prefix and its region from the token text.
 * The format field is set by a field initializer, which runs after the Token constructor and
 * before the constructor body, so findRegion in the body can already read it. New-format tokens
 * take the region from their first group; old-format tokens, and new ones without a usable region,
 * get "EU".
 */
package com.ixsafen.api.client.token.mobile;

import com.ixsafen.api.client.token.Token;

public class MobileToken extends Token {
    private final MobileTokenFormat tokenFormat = findTokenFormat();

    public MobileToken(final String tokenValue) {
        this(tokenValue, null);
    }

    private String extractRegionByNewFormat(String tokenValue) {
        if (tokenValue.contains(MobileTokenConstants.IXSAFEN_TOKEN_GROUP_SEPARATOR)) {
            // The group separator is escaped with a backslash because split takes a regular
            // expression.
            final String firstTokenGroup = tokenValue.split("\\" + MobileTokenConstants.IXSAFEN_TOKEN_GROUP_SEPARATOR)[0];

            if (firstTokenGroup.contains(MobileTokenConstants.IXSAFEN_TOKEN_SEPARATOR)) {
                final String[] tokenParts = firstTokenGroup.split(MobileTokenConstants.IXSAFEN_TOKEN_SEPARATOR);

                // A region is taken only when the first group has at least three parts: parts a,
                // b, c give c, while a, b gives "EU".
                if (tokenParts.length > 2) {
                    return tokenParts[tokenParts.length - 1];
                }
            }
        }

        return "EU";
    }

    private String findRegion() {
        final String region;
        if (MobileTokenFormat.MOBILE_NEW_TOKEN_FORMAT.equals(tokenFormat)) {
            region = extractRegionByNewFormat(tokenValue);
        } else {
            region = "EU";
        }

        return region;
    }

    private MobileTokenFormat findTokenFormat() {
        return tokenValue.startsWith(MobileTokenConstants.IXSAFEN_NEW_TOKEN_FORMAT_PREFIX) ? MobileTokenFormat.MOBILE_NEW_TOKEN_FORMAT : MobileTokenFormat.MOBILE_OLD_TOKEN_FORMAT;
    }

    @Override
    public boolean containsApplicantId() {
        return false;
    }

    @Override
    public String buildUrl() {
        return MobileTokenUrlBuilder.with(this).buildUrl();
    }

    MobileTokenFormat getTokenFormat() {
        return tokenFormat;
    }

    public enum MobileTokenFormat {
        MOBILE_NEW_TOKEN_FORMAT,
        MOBILE_OLD_TOKEN_FORMAT,
    }

    public MobileToken(final String tokenValue, final String region) {
        super(tokenValue, region);
        // The region passed to super is overwritten with the one derived from the token.
        this.region = findRegion();
    }
}
