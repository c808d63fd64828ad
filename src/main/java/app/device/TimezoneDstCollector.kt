package app.device

/** Whether the default time zone uses daylight saving time. */
internal class TimezoneDstCollector(private val timezone: LazyValue<TimezoneInfo>) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = timezone.value.hasDst
}
