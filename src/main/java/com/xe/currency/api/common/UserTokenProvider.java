package com.xe.currency.api.common;

import android.content.Context;

import com.xe.shared.utils.enums.DeviceType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The day's token of a request: hex SHA-256 of the device type, app version, device id and date.
 */
public final class UserTokenProvider {
    private UserTokenProvider() {
    }

    public static String getToken(Context context, DeviceType deviceType) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        String input = deviceType.name().toLowerCase(Locale.ROOT) + "_" + TmiModelFactory.getVersion(context)
                + "_" + TmiModelFactory.getDeviceId(context)
                + "_" + day.format(new Date());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
