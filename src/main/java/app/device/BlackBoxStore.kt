package app.device

import android.content.Context

/**
 * The black box: the store that keeps the integrity hashes, replay list and device id, in its own
 * preferences file.
 */
class BlackBoxStore(context: Context) : DeviceStorage(context, PrefsName.COLORBOX_BLACK)
