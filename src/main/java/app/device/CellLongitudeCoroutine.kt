package app.device

/** The second component of the cell tower's coordinate pair (the longitude), as text; null when none was fetched. */
class CellLongitudeCoroutine(private val provider: DataResult) : suspend () -> String? {
    override suspend fun invoke(): String? = provider.lookup(DataKeys.getCellTowerLatLongKey())?.second?.toString()
}
