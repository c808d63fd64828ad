package app.device

/** The second component of the cell tower's coordinate pair (the longitude); null when none was fetched. */
class CellTowerLongitudeLambda(private val repository: DataResult) : suspend () -> Int? {
    override suspend fun invoke(): Int? = repository.getPair(DataKeys.getCellTowerLatLongKey())?.second
}
