/*
 * Publishes one device sensor snapshot into a LocationSource under fixed keys, reading from a
 * DataEvaluator, which is also given the alias RuleEngine here. The snapshot is fetched through
 * the engine's dataProvider once, and then each field goes to putIfKnown.
 */
package app.device

/**
 * Fetches the current sensor data once and publishes each sensor value under its key.
 */
internal suspend fun LocationSource.collectSensors(engine: RuleEngine) {
    // runCatching holds any exception from the fetch or the cast as a failed Result, so a failure
    // does not stop the puts below.
    val reading = runCatching {
        // The same key both requests the data and picks the entry out of the result. A missing
        // entry becomes null, and an entry of another type throws in the cast.
        engine.dataProvider.fetch(listOf(DataKeys.getAllSensorDataKey()))
            .get(DataKeys.getAllSensorDataKey()) as SensorReading?
    }
    // Each of the 16 lambdas reads the one stored Result, so there is no refetch. After a failure,
    // getOrNull makes every lambda yield null.
    putIfKnown("accelerometer_x") { reading.getOrNull()?.accelerometerX }
    putIfKnown("accelerometer_y") { reading.getOrNull()?.accelerometerY }
    putIfKnown("accelerometer_z") { reading.getOrNull()?.accelerometerZ }
    putIfKnown("accelerometer_accuracy") { reading.getOrNull()?.accelerometerAccuracy }
    putIfKnown("gyroscope_x") { reading.getOrNull()?.gyroscopeX }
    putIfKnown("gyroscope_y") { reading.getOrNull()?.gyroscopeY }
    putIfKnown("gyroscope_z") { reading.getOrNull()?.gyroscopeZ }
    putIfKnown("gyroscope_accuracy") { reading.getOrNull()?.gyroscopeAccuracy }
    putIfKnown("geomagnetic_x") { reading.getOrNull()?.geomagX }
    putIfKnown("geomagnetic_y") { reading.getOrNull()?.geomagY }
    putIfKnown("geomagnetic_z") { reading.getOrNull()?.geomagZ }
    putIfKnown("geomagnetic_accuracy") { reading.getOrNull()?.geomagAccuracy }
    putIfKnown("ambient_temp") { reading.getOrNull()?.ambientTemp }
    putIfKnown("light") { reading.getOrNull()?.light }
    putIfKnown("pressure") { reading.getOrNull()?.pressure }
    putIfKnown("humidity") { reading.getOrNull()?.humidity }
}

// The DataEvaluator (SensorCollector) that runs the sensor log.
internal typealias RuleEngine = DataEvaluator
