package com.ixsafen.api.client.token;

/**
 * An API token: its value and the region whose servers accept it.
 */
public abstract class Token {
    protected final String tokenValue;
    protected String region;

    protected Token(final String tokenValue, final String region) {
        this.tokenValue = tokenValue;
        this.region = region;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public String getRegion() {
        return region;
    }

    public abstract boolean containsApplicantId();

    /**
     * The base URL of the API that this token is for.
     */
    public abstract String buildUrl();
}
