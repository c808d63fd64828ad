package app.device

/** Tells the state manager which device id the next sigfile requests belong to. */
data class DeviceIdEvent(val deviceId: String)
