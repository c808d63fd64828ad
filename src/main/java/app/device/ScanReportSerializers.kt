/*
 * Exposes LogResponseDataSerializer as the KSerializer for LogResponseData values.
 */
package app.device

import kotlinx.serialization.KSerializer

object ScanReportSerializers {
    fun serializer(): KSerializer<LogResponseData> = LogResponseDataSerializer
}
