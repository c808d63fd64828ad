/*
 * Hands the OkHttp builder back unchanged, adding no settings.
 */
package app.device

import okhttp3.OkHttpClient

object ClientBuilderConfig {
    fun configureBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }
}
