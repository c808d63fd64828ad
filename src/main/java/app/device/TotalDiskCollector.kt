package app.device

/** total_disk_space when the partition can't be measured: zero. */
internal class TotalDiskCollector : suspend (Throwable) -> String? {
    override suspend fun invoke(e: Throwable): String? = "0"
}
