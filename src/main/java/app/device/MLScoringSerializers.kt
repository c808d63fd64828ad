/*
 * Exposes the SDK's MLScoring serializer through one app-side access point.
 */
package app.device

import com.inmobile.MLScoring
import kotlinx.serialization.KSerializer

object MLScoringSerializers {
    fun serializer(): KSerializer<MLScoring> = MLScoring.serializer()
}
