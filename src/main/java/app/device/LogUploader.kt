/*
 * Exposes suspending entry points for queuing, storing, flushing, uploading and error recording of
 * log payloads, but ignores the context and every argument.
 */
package app.device

import android.content.Context

// Every operation completes immediately without doing any work.
class LogUploader(
    private val context: Context,
) {
    suspend fun enqueue(header: PayloadHeader) = Unit

    suspend fun sendWithHeaders(
        header: PayloadHeader,
        integrity: IntegrityInfo,
        jsonPayload: ByteArray,
    ) = Unit

    suspend fun storeBatch(jsonPayload: ByteArray) = Unit

    suspend fun storeRecord(jsonPayload: ByteArray) = Unit

    suspend fun flush() = Unit

    suspend fun clearQueue() = Unit

    suspend fun persistBytes(record: ByteArray) = Unit

    suspend fun uploadBytes(bytes: ByteArray) = Unit

    /**
     * A passed throwable is neither rethrown nor kept.
     */
    suspend fun recordError(throwable: Throwable) = Unit
}
