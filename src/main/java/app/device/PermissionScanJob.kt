package app.device

/** The granted-permissions log: each permission of the list with "TRUE" when granted, else "FALSE". */
internal class PermissionScanJob(private val collector: PermissionCollector) : suspend (LocationSource) -> Unit {
    override suspend fun invoke(log: LocationSource) {
        for (permission in collector.permissions) {
            log.collectState(permission) { ServiceLocator.isGranted(collector.appContext, permission).toTrueFalse() }
        }
    }
}
