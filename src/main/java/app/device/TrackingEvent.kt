package app.device

import kotlinx.serialization.Serializable

/**
 * An event together with the time it occurred and its variables.
 *
 * @property name The name of the event.
 * @property occurredAt The time the event occurred.
 * @property vars Variables attached to the event.
 */
@Serializable
data class TrackingEvent(
    val name: String,
    val occurredAt: String,
    val vars: Map<String, String>
)
