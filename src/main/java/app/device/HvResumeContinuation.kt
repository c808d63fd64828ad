package app.device

/**
 * The suspend body of [MotionSensorProvider]'s sensor read (collectAll), in its plain form: the
 * sensor manager, averager and listener it held across the sampling delay are the read's locals.
 */
internal class HvResumeContinuation(private val handler: MotionSensorProvider) {
    suspend fun invokeSuspend(types: List<Int>): SensorReading = handler.collectAll(types)
}
