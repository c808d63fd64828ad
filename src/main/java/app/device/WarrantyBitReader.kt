/*
 * Reads the ro.boot.warranty_bit property as an Int, and uses 0 when the property is null.
 */
package app.device

class WarrantyBitReader(private val propertyReader: EvaluatingCollector) {

    suspend fun handleProperty(): Int {
        return propertyReader.getProperty("ro.boot.warranty_bit")?.toInt() ?: 0
    }
}
