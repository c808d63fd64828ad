/*
 * Exposes MobileRiskVersionResponseSerializer as MobileRiskVersionResponse's serializer through
 * serializer().
 */
package app.device

import kotlinx.serialization.KSerializer

object MobileRiskVersionResponseCompanion {
    fun serializer(): KSerializer<MobileRiskVersionResponse> = MobileRiskVersionResponseSerializer
}
