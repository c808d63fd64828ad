package app.device

import android.hardware.camera2.CameraManager

/** The number of cameras of the device. */
internal class CameraCountLambda(private val collector: DeviceInfoCollector) {
    suspend fun read(): Int =
        ServiceLocator.getSystemService(DeviceInfoCollector.appContextOf(collector), CameraManager::class).cameraIdList.size
}
