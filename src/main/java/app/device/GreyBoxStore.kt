package app.device

import android.content.Context

/** The grey box: session values (registered state, init params, schema version). */
class GreyBoxStore(context: Context) : DeviceStorage(context, PrefsName.COLORBOX_GREY)
