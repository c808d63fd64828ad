/*
 * Returns the first component of the pair stored under the cell tower key, or null when there is
 * no pair.
 */
package app.device

class WifiChannelLambda(private val repository: DataResult) : suspend () -> Int? {
    override suspend fun invoke(): Int? {
        val (channels) = repository.getPair(DataKeys.getCellTowerLatLongKey()) ?: return null
        return channels
    }
}
