/*
 * Adapts a DeviceStorage into a StorageProvider by passing it straight to the superclass
 * constructor.
 */
package app.device

class StorageWrapper(storage: DeviceStorage) : StorageProvider(storage)
