package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/** Collects the stats flow, handing each value to a [StatsCollector] built from the keys and the scope. */
internal class OnEachCollectLambda(
    private val keys: Set<String>,
    private val collector: ApiService,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the flow completes or this coroutine is cancelled, handing each value to the
     * collector in order.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        ApiStatsStore.stateFlow()
            .onEach(StatsCollector(keys, scope, collector))
            .collect()
    }
}
