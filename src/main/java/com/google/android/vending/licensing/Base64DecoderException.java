/*
 * Checked exception with an optional message, built through Exception's own constructors.
 */
package com.google.android.vending.licensing;

public class Base64DecoderException extends Exception {

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
