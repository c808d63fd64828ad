/*
 * Exposes the generated AntiReplay2 serializer through a top-level function.
 */
package app.device

import kotlinx.serialization.KSerializer

public fun serializer(): KSerializer<AntiReplay2> {
        return AntiReplayGeneratedSerializer
    }
