/*
 * Upgrades stored device configuration to schema 2. runMigrations reads the schema number from the
 * grey store, returns if it is already 2, and otherwise runs the one matching branch of
 * migrateToVersion before writing 2. A stored version below 1 rebuilds the config from clear-store
 * keys plus the grey-store advertising id, carries the registered flag forward and deletes the old
 * keys. Version 1 rebuilds it from a JSON object saved under "s_initParams". Each rebuilt config
 * goes to stateDao.setInitParams, and any failure there is logged and swallowed.
 */
package app.device

import com.inmobile.InMobileConfig
import com.inmobile.InMobileServerKeys
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class ConfigMigrator(
    private val clearBox: StorageWrapper,
    private val greyBox: GreyBoxStore,
    private val stateDao: SessionStorage
) {

    companion object {
        @Deprecated("")
        const val schemaKey = "i_schema"
    }

    /**
     * Only forwards to migrateToVersion; there is no step-by-step chain through intermediate
     * versions.
     */
    private fun migrateFromVersion(version: Int) {
        migrateToVersion(version)
    }

    private fun migrateToVersion(version: Int) {
        when {
            // A missing schema key reads as 0 in runMigrations and lands here, as does any
            // negative value.
            version < 1 -> {
                val accountGuid = clearBox.getString("K9M4b(q")
                // The config is rebuilt only when an account guid is stored; without one this
                // branch only clears old keys below.
                if (accountGuid != null) {
                    try {
                        // If the server keys are missing, the throw skips setInitParams and is
                        // caught and logged below.
                        val serverKeys = JsonStorage.loadJson(
                            clearBox,
                            "Q@843cU", InMobileServerKeys.serializer()
                        ) ?: throw IllegalArgumentException("Required value was null.")
                        // A stored literal "null" string is treated the same as no application id.
                        val appID = clearBox.getString("L0D4^32")?.let { appID ->
                            appID.takeIf { it != "null" }
                        }
                        val advertId = greyBox.getString("a_advertId")
                        val prev = InMobileConfig(
                            accountGuid,
                            serverKeys,
                            appID, advertId
                        )
                        stateDao.setInitParams(prev)
                    } catch (th: Throwable) {
                        appLogger.logDebug("InMobileConfig could not be upgraded from pre-10.8 form")
                        appLogger.logVerboseThrowable(th)
                    }
                } else {
                    appLogger.logVerbose("No pre-10.8 InMobile configuration identified; no migration required")
                }

                // A true flag becomes both b_registeredState and b_instructionSetReceived; a false
                // flag is just dropped, and the old key is removed either way.
                if (greyBox.contains("a_registeredState")) {
                    if (greyBox.getBoolean("a_registeredState") == true) {
                        greyBox.putBoolean("b_registeredState", true)
                        greyBox.putBoolean("b_instructionSetReceived", true)
                    }
                    greyBox.remove("a_registeredState")
                }

                // These removals run whether or not the config rebuild above succeeded, so a
                // failed rebuild cannot be retried from these keys.
                clearBox.remove("L0D4^32")
                clearBox.remove("K9M4b(q")
                clearBox.remove("Q@843cU")
                greyBox.remove("a_advertId")

                clearBox.remove("a_publicSDKToServerKey")
                clearBox.remove("a_publicVerificationKey")
            }

            // Versions above 2 match neither branch, so runMigrations only rewrites them as 2.
            version == 1 -> {
                try {
                    val prev = JsonStorage.loadJson(
                        greyBox,
                        "s_initParams",
                        JsonObject.serializer()
                    ) ?: throw IllegalStateException("No previous config found")
                    // checkNotNull throws IllegalStateException when accountGuid is absent, which
                    // the catch below logs.
                    val accountGuid = checkNotNull(prev["accountGuid"]?.jsonPrimitive?.content)
                    // Both public keys are decoded from JSON with ByteArraySerializer and then
                    // hex-encoded; every other key field is a fixed value.
                    val serverKeys = InMobileServerKeys(
                        HexEncoder.encode(Json.decodeFromJsonElement(ByteArraySerializer(), checkNotNull(prev["serverEncryptionPubKey"]))),
                        "RSA",
                        null,
                        "dummy",
                        "RSA-PSS-SHA256",
                        HexEncoder.encode(Json.decodeFromJsonElement(ByteArraySerializer(), checkNotNull(prev["serverSigningPubKey"]))),
                        "RSA"
                    )
                    val appID =
                        prev["applicationId"]?.jsonPrimitive?.content?.takeIf { it != "null" }
                    val advertId = prev["advertisingId"]?.jsonPrimitive?.content

                    val initParams = InMobileConfig(
                        accountGuid, serverKeys = serverKeys,
                        appID, advertId
                    )

                    stateDao.setInitParams(initParams)
                } catch (th: Throwable) {
                    appLogger.logDebug("InMobileConfig could not be upgraded from 10.8 form")
                    appLogger.logVerboseThrowable(th)
                }
            }
        }
    }

    fun runMigrations() {
        // A missing key counts as version 0, the oldest form.
        val version = greyBox.getInteger("i_schema") ?: 0
        if (version == 2) {
            return
        }
        migrateFromVersion(version)
        // Written even after a failed branch, because migrateToVersion catches its own errors.
        greyBox.putInt("i_schema", 2)
    }
}
