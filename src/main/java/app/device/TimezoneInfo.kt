/*
 * Plain data holding a time zone's daylight-saving flags and its two offsets.
 */
package app.device

data class TimezoneInfo(
    val hasDst: Boolean,
    val inDst: Boolean,
    val stdOffset: Int,
    val offsetMinutes: Int
)
