package app.device

import android.os.Build

/** The device facts the constraint checks compare against. */
class ConstraintConfig(val sdkInt: Int = Build.VERSION.SDK_INT)
