package com.inmobile

import android.content.Context
import android.content.pm.PackageManager
import java.time.Instant
import java.time.format.DateTimeFormatter

/** Date/time in the ISO-8601 UTC form the SDK's messages carry, and permission checks. */
object MMEUtilities {
    @JvmStatic
    fun getFormattedDateTime(epochMillis: Long): String =
        DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(epochMillis))

    @JvmStatic
    fun getEpochFromDateTime(dateTime: String): Long = Instant.parse(dateTime).toEpochMilli()

    @JvmStatic
    fun isPermissionEnabled(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
