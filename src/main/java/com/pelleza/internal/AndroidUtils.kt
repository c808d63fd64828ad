package com.pelleza.internal

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivity.activeNetworkInfo?.isConnected == true
}

/** Colours the status bar with a colour such as "#112233"; none, or one that can't be read, leaves it. */
fun setStatusBarColor(activity: Activity, color: String?) {
    val parsed = color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: return
    activity.window.statusBarColor = parsed
}
