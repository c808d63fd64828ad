/*
 * Attaches cell-tower location values to a log source. extendLogObj fetches the tower data once
 * from the DataManager, then passes that same result to each of the four value providers it adds.
 * All four values share one requirement, built from the location disclosure and the two location
 * permission conditions.
 */
package app.device

import com.inmobile.MMEConstants

class CellTowerLogExtender(
    private val dataManager: DataManager,
) : BaseLogExtension<HmlService>(HmlService::class) {
    private val locationDisclosure: Condition = Condition.disclosure(MMEConstants.DISCLOSURES.LOCATION)
    private val locationPermissions: Condition = PermissionUtils.anyOf(
        Condition.permission("android.permission.ACCESS_FINE_LOCATION"),
        Condition.permission("android.permission.ACCESS_COARSE_LOCATION"),
    )
    private val locationRequirement: Condition = PermissionUtils.combine(locationDisclosure, locationPermissions)

    override suspend fun extendLogObj(handler: BaseHandler, source: LocationSource) {
        // Three keys are fetched here, but four values are added below, so longitude and latitude
        // must both come out of this single result.
        val towerData = dataManager.fetch(
            listOf(
                DataKeys.getCellTowerLatLongKey(),
                DataKeys.getCellTowerIdKey(),
                DataKeys.getLocalAreaCodeKey(),
            ),
        )

        // Only the key, the requirement and the value provider are given; the other parameters keep their defaults.
        source.addValue("cell_tower_latitude", requirement = locationRequirement, provider = WifiChannelLambda(towerData))
        source.addValue("cell_tower_longitude", requirement = locationRequirement, provider = CellTowerLongitudeLambda(towerData))
        source.addValue("cell_tower_id", requirement = locationRequirement, provider = ValueFetchLambda(towerData))
        source.addValue("local_area_code", requirement = locationRequirement, provider = LocalAreaCodeLambda(towerData))
    }
}
