/*
 * Suspends while the MME payloads fetch a collection for the stored keys and source.
 */
package app.device

import com.inmobile.MME

class PayloadUploader(
    private val mme: MME,
    private val keys: List<String>,
    private val source: String
) {
    suspend fun upload(): ByteArray? {
        return mme.payloads.fetchCollectionSuspend(keys, source)
    }
}
