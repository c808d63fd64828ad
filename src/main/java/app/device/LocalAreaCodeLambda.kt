package app.device

/** The serving cell's location area code; null when none was fetched. */
class LocalAreaCodeLambda(private val repository: DataResult) : suspend () -> Int? {
    override suspend fun invoke(): Int? = repository.valueFor(DataKeys.getLocalAreaCodeKey())
}
