package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that hands a location fetch for the given scope to [runner].
 */
internal class CoroutineLaunchLambda(
    private val runner: CoroutineRunner,
    private val payload: LocationFinder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(receiver: CoroutineScope) {
        // Each call builds a new LocationFetchCoroutine bound to the receiving scope.
        runner.execute(LocationFetchCoroutine(receiver, payload)::invoke)
    }
}
