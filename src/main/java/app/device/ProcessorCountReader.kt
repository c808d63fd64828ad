/*
 * Returns ProcessorInfo's processor count through a suspend call.
 */
package app.device

class ProcessorCountReader {
    suspend fun handleCount(): Int = ProcessorInfo.processorCount()
}
