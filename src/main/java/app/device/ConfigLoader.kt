/*
 * Builds an InMobileConfig from app resources and wraps any failure in InvalidConfigException. An
 * inmobile.properties asset takes priority. Without it, a JSON config is read from assets, or else
 * from a raw resource. The properties path pulls URLs and an account id, then loads and decodes a
 * server-keys JSON asset whose name the properties give. The JSON path decodes the whole config in
 * one step.
 */
package app.device

import android.content.Context
import android.net.Uri
import com.inmobile.InMobileConfig
import com.inmobile.InMobileServerKeys
import com.inmobile.InvalidConfigException
import java.util.Properties

object ConfigLoader {
    fun loadConfig(context: Context, serializer: JsonCodec): InMobileConfig {
        return try {
            val fileName = "inmobile_config.json"
            // Listing "" gives the asset root; a null result matches neither name, so it falls
            // through to the raw resource.
            val files = context.assets.list("")
            when {
                files?.contains("inmobile.properties") == true ->
                    parseConfig(context, serializer)
                else -> {
                    val stream =
                        if (files?.contains(fileName) == true) {
                            context.assets.open(fileName)
                        } else {
                            // If this returns null, the builder stays empty and decoding the empty
                            // string throws, which the catch below wraps.
                            context.contentResolver.openInputStream(
                                Uri.parse("android.resource://" + context.packageName + "/raw/inmobile_config"),
                            )
                        }
                    val builder = StringBuilder()
                    // Lines are joined with no separator, so any value that spans lines loses its
                    // line break.
                    stream?.readEachLine { builder.append(it) }
                    serializer.decodeFromString(builder.toString(), InMobileConfig.serializer())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures from require, missing assets and decoding all end up here as one exception
            // type, with the cause kept.
            throw InvalidConfigException("Error loading InMobile config", e)
        }
    }

    private fun parseConfig(context: Context, serializer: JsonCodec): InMobileConfig {
        val properties =
            Properties().apply {
                context.assets.open("inmobile.properties").use { load(it) }
            }
        // Every double quote is stripped, not just the surrounding pair, so "abc" written with
        // quotes becomes abc.
        val registerUrl = properties.getProperty("registerUrl")?.replace("\"", "")
        val logUrl = properties.getProperty("logUrl")?.replace("\"", "")
        val accountGuid = properties.getProperty("accountGuid")?.replace("\"", "")
        // applicationId is not checked below and may reach the config as null.
        val appId = properties.getProperty("applicationId")?.replace("\"", "")
        val serverKeysFile = properties.getProperty("serverKeysMessage")?.replace("\"", "")

        // A failed require throws IllegalArgumentException; the checks also let the compiler treat
        // the values as non-null further down.
        require(!registerUrl.isNullOrBlank()) { "registerUrl is null or empty" }
        require(!logUrl.isNullOrBlank()) { "logUrl is null or empty" }
        require(!accountGuid.isNullOrBlank()) { "accountGuid is null or empty" }
        require(!serverKeysFile.isNullOrBlank()) { "serverKeysMessage is null or empty" }

        // serverKeysMessage names a second asset file, not the keys themselves.
        val serverKeysInput = context.assets.open(serverKeysFile)
        val serverKeysJson = serverKeysInput.use { it.readBytes() }

        // An empty keys file is rejected here before any decoding is tried.
        if (serverKeysJson.isEmpty()) {
            throw Exception("Failed to load serverKeysMessage")
        }

        return InMobileConfig(
            accountID = accountGuid,
            serverKeys = serializer.decodeFromByteArray(serverKeysJson, InMobileServerKeys.serializer()),
            appID = appId,
            registerURL = registerUrl,
            logURL = logUrl,
        )
    }
}
