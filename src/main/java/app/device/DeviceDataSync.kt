/*
 * Fetches the stored malware report, parses it into a MalwareLog and sends it as JSON through the
 * runner given to collect.
 */
package app.device

import com.inmobile.MalwareLog
import kotlinx.serialization.json.Json

class DeviceDataSync(
    private val dataManager: DataManager,
    evaluator: ConstraintChecker,
) : BaseHandler(LogTables.malwareLogTable(), evaluator) {

    override suspend fun collect(runner: CoroutineRunner) {
        val keys = listOf(DataKeys.getMalwareReportKey())
        // Fetches only the malware report key, then parses that same key from the result with
        // LogResultMapper.
        val data =
            (dataManager.fetch(keys) as DataResult)
                .parse(DataKeys.getMalwareReportKey(), LogResultMapper)
        runner.send(Json.encodeToJsonElement(MalwareLog.serializer(), data))
    }
}
