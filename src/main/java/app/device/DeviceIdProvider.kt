package app.device

import java.util.UUID

class DeviceIdProvider(private val storage: ApiService) {

    /**
     * Read-only, so it never creates an id and may return null.
     */
    fun getUuid(): String? = storage.get(PrefsName.COLORBOX_BLACK, LEGACY_UUID)

    // Returns the stored id, creating and storing one on first use.
    fun requireUuid(): String =
        storage.getOrPut(PrefsName.COLORBOX_BLACK, LEGACY_UUID) { UUID.randomUUID().toString() }

    private companion object {
        /**
         * Used as the storage key, not as the device id itself.
         */
        const val LEGACY_UUID = "5230360F-22E4-46B8-AA27-DB912BB29E9F"
    }
}
