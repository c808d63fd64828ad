package app.device

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

/**
 * Companion of [SerialRecord] that gives access to its generated serializer.
 */
public class SerialRecordCompanion private constructor() {
    /**
     * This takes a marker that is never read and delegates to the private constructor.
     */
    public constructor(marker: DefaultConstructorMarker?) : this()

    /**
     * This always returns the same SerialRecordSerializer object.
     */
    public fun serializer(): KSerializer<SerialRecord> = SerialRecordSerializer
}
