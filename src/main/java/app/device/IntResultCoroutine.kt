/*
 * Looks up the value under the cell-tower key and returns the pair's first value converted to Int,
 * as text. It returns null when the lookup finds nothing.
 */
package app.device

class IntResultCoroutine(private val provider: DataResult) {
    suspend operator fun invoke(): String? {
        val cellTowerLatLongKey = DataKeys.getCellTowerLatLongKey()
        val pair = provider.lookup(cellTowerLatLongKey)
        val text = pair?.let {
            val intValue = it.first.toInt()
            val stringValue = intValue.toString()
            stringValue
        }
        return text
    }
}
