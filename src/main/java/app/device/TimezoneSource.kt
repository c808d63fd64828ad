package app.device

import java.util.Date
import java.util.TimeZone

/** Reads the default time zone's daylight-saving flags and offsets. */
internal class TimezoneSource : () -> TimezoneInfo {
    override fun invoke(): TimezoneInfo {
        val zone = TimeZone.getDefault()
        val minute = 60_000
        return TimezoneInfo(
            hasDst = zone.useDaylightTime(),
            inDst = zone.inDaylightTime(Date()),
            stdOffset = zone.rawOffset / minute,
            offsetMinutes = zone.getOffset(System.currentTimeMillis()) / minute,
        )
    }

    companion object {
        @JvmField
        val INSTANCE = TimezoneSource()
    }
}
