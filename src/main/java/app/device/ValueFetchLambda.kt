package app.device

/** The serving cell's id; null when none was fetched. */
class ValueFetchLambda(private val repository: DataResult) : suspend () -> Int? {
    override suspend fun invoke(): Int? = repository.valueFor(DataKeys.getCellTowerIdKey())
}
