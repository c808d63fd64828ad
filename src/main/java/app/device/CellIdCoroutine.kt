package app.device

/** The serving cell's id, as text; null when none was fetched. */
class CellIdCoroutine(private val provider: DataResult) : suspend () -> String? {
    override suspend fun invoke(): String? = provider.lookup(DataKeys.getCellTowerIdKey())?.toString()
}
