/*
 * Fetches the accelerometer snapshot once and uploads its total acceleration and moving flag as
 * two samples.
 */
package app.device

internal class MotionDataUploader(private val provider: MotionProvider) {
    suspend fun upload(session: LocationSource) {
        // runCatching also absorbs a failed cast, so both samples still get uploaded, each
        // yielding null on failure.
        val result = runCatching {
            provider.dataManager.fetch(
                listOf(DataKeys.accelerometerSnapshotKey)
            )[DataKeys.accelerometerSnapshotKey] as MotionSnapshot?
        }
        session.uploadSample("total_acceleration") {
            result.getOrNull()?.totalAcceleration
        }
        session.uploadSample("is_moving") {
            result.getOrNull()?.isMoving
        }
    }
}
