package app.device

/** The serving cell's location area code, as text; null when none was fetched. */
class AreaCodeCoroutine(private val provider: DataResult) : suspend () -> String? {
    override suspend fun invoke(): String? = provider.lookup(DataKeys.getLocalAreaCodeKey())?.toString()
}
