package app.device

/** Whether the default time zone is in daylight saving time now. */
internal class TimezoneInDstCollector(private val timezone: LazyValue<TimezoneInfo>) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = timezone.value.inDst
}
