package com.xe.currency.util;

public class Constants {

    /** The salt of the licence check's obfuscator (AESObfuscator); 20 bytes. */
    public static final byte[] SALT = new byte[] {
            -46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89
    };

    public static String getBooleanStateString(boolean state) {
        return state ? "On" : "Off";
    }
}
