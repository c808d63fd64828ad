package app.device

import android.provider.Settings

/** Whether data roaming is switched on (the Global data_roaming setting); null when unreadable. */
internal class RoamingCheckBlock(private val logger: CallCapabilityLogger) : suspend () -> Boolean? {
    override suspend fun invoke(): Boolean? = logger.settings.readBoolean(Settings.Global.DATA_ROAMING)
}
