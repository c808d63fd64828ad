package app.device

/**
 * Internal service for fetching byte arrays from an API source.
 *
 * @param source The API source from which to fetch the byte array.
 */
internal class ByteArrayFetcher (

    /**
     * The API source from which the byte array will be fetched.
     */
    private val source: ApiRequests
) {
    /**
     * Fetches a raw byte array from the configured `source`.
     *
     * @return The fetched [ByteArray] as returned by the `source`.
     */
    suspend operator fun invoke(): ByteArray? {
        // Returns the source's result unchanged, so a null from fetchBytesSuspend reaches the
        // caller as null.
        return source.fetchBytesSuspend()
    }
}
