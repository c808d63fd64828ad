/*
 * Records cell-tower location values into a log store. A single batched fetch of three data keys
 * feeds four named entries. Each entry is built from the same fetch result and gated by one shared
 * descriptor that combines disclosures and location permissions.
 */
package app.device

import android.Manifest
import com.inmobile.MMEConstants
import java.io.Serializable

class CellLocationLogger(
    private val dataManager: DataManager
) : BaseLogExtension<DeviceInfoCollector>(mClass = DeviceInfoCollector::class) {

    /**
     * These keys are requested together in one call, so all four entries below read from one
     * DataResult instead of querying once per entry.
     */
    private val checkKeys: List<CheckKey<out Serializable>> =
        listOf(DataKeys.cellTowerLatLongKey, DataKeys.cellTowerIdKey, DataKeys.localAreaCodeKey)

    // Phone-state and location disclosures, plus either fine or coarse location permission.
    private val permissions: DescriptorBase =
        with(DescriptorBase) {
            disclosure(MMEConstants.DISCLOSURES.PHONE_STATE)
                .and(disclosure(MMEConstants.DISCLOSURES.LOCATION))
                .and(
                    permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .or(permission(Manifest.permission.ACCESS_COARSE_LOCATION))
                )
        }

    override suspend fun extendLogObj(
        logObject: BaseHandler,
        logStore: LogStore
    ) {
        // There is exactly one fetch per extendLogObj call, and its result is handed to every
        // scope below, so all four entries derive from the same data.
        val dataResult: DataResult = dataManager.fetch(checkKeys)
        // This entry passes a method reference to invoke, while the others pass the objects
        // themselves; both forms fit the scope parameter.
        logStore.logValue(
            keyName = "location_cell_latitude_cdma",
            permission = permissions,
            scope = IntResultCoroutine(dataResult)::invoke
        )

        logStore.logValue(
            keyName = "location_cell_longitude_cdma",
            permission = permissions,
            scope = CellLongitudeCoroutine(dataResult)
        )

        logStore.logValue(
            keyName = "location_cellid_gsm",
            permission = permissions,
            scope = CellIdCoroutine(dataResult)
        )

        logStore.logValue(
            keyName = "location_areacode_gsm",
            permission = permissions,
            scope = AreaCodeCoroutine(dataResult)
        )
    }
}
