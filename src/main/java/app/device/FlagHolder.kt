package app.device

import android.content.Context

// The location handler of the wifi/gps snapshot version (LocationSnapshotTask, LastLocationFetcher):
// it holds the context the location readers reach the system services through.
internal class FlagHolder(private val context: Context) {
    fun context(): Context = context
}
