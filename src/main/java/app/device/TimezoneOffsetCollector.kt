package app.device

/** The default time zone's current offset from UTC, in minutes. */
internal class TimezoneOffsetCollector(private val timezone: LazyValue<TimezoneInfo>) : suspend () -> Int {
    override suspend fun invoke(): Int = timezone.value.offsetMinutes
}
