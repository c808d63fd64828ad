package app.device

/**
 * A key/value store handed to the SDK's services over one DeviceStorage (the clear box).
 */
open class StorageProvider(storage: DeviceStorage) : KeyValueStore by storage
