/*
 * Returns the TrackingEvent serializer through a plain function call.
 */
package app.device

import kotlinx.serialization.KSerializer

object ModelSerializers {
    fun serializer(): KSerializer<TrackingEvent> = TrackingEvent.serializer()
}
