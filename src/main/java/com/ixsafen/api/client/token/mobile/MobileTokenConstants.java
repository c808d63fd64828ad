package com.ixsafen.api.client.token.mobile;

/**
 * The form of a mobile token. A new-format token starts with the prefix; its groups are divided by
 * the group separator, and the parts of its first group by the token separator, the last of at
 * least three parts naming the region: "mt-sandbox-US.payload".
 */
final class MobileTokenConstants {
    static final String IXSAFEN_TOKEN_GROUP_SEPARATOR = ".";
    static final String IXSAFEN_TOKEN_SEPARATOR = "-";
    static final String IXSAFEN_NEW_TOKEN_FORMAT_PREFIX = "mt-";

    private MobileTokenConstants() {
    }
}
