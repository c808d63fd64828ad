package com.google.android.vending.licensing.util;

public class IabResult {

    /**
     * Only zero counts as success.
     */
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Null, empty or whitespace-only messages fall back to the plain description; otherwise it
        // is appended as "msg (response: desc)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    /**
     * Returns the message for this response
     */
    public String getMessage() {return mMessage;}

    /**
     * Check if this result represents a successful request
     */
    public boolean isSuccess() {return mResponse == 0;}

    /**
     * Check if this result represents a failed request
     */
    public boolean isFailure() {return !isSuccess();}

    /**
     * Override the toString method to display the message
     */
    @Override
    public String toString() {return "IabResult: " + getMessage();}
}
