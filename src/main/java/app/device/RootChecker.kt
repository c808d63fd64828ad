/*
 * Checks an Android device for signs of root and returns the result as a RootLog. A signature list
 * of binary paths, app ids and hider app ids is saved by storeSigList and parsed back by
 * readSigList. checkRootOrThrow uses that list, while checkRoot uses only the built-in binary
 * names. Both end in evaluateSigList, which combines PackageManager app lookups, file probes along
 * the executable search path and short shell commands into one status and reason code. The list
 * version lives in clearBox and the JSON lives in sigFileStorage, so storeSigList writes both and
 * readSigList reads both.
 */
package app.device

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import com.inmobile.InMobileException
import com.inmobile.RootLog
import java.io.BufferedReader
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject

class RootChecker(
  private val clearBox: StorageWrapper,
  private val packageManager: PackageManager,
  private val sigFileStorage: EncryptedPrefs
) {
  companion object {
    const val ROOT_SIG_LIST = "rootSigList"
    private const val checkerVersion = "5.0.1"
    private const val SIG_LIST_VERSION = "rootSigListVersion"
  }

  /**
   * Also used at evaluation time whenever the signature list yields no binary paths.
   */
  private val suBinaryNames = setOf("su", "daemonsu", "amphoras", "sugote", "rh007", "suhappy", "supolicy") // Default set of root binary (su) names.

  internal fun getSigFileVersion() = clearBox.getString(SIG_LIST_VERSION)

  internal fun getDeviceId(): String = checkerVersion

  /**
   * check throws IllegalStateException for any type but "root" before anything is written. The
   * version is saved before the JSON.
   */
  internal fun storeSigList(data: SignatureData) {
    check(data.type == "root")
    clearBox.putString(SIG_LIST_VERSION, data.version)
    JsonStorage.saveJson(sigFileStorage, ROOT_SIG_LIST, data, SignatureData.serializer())
  }

  /**
   * Skips the stored list. With empty app sets no package is ever found, so the status rests only
   * on build tags, binary probes and shell checks, and the log carries an empty version.
   */
  suspend fun checkRoot(checkCloaks: Boolean): RootLog {
    val ck = RootDetectionData(
      version = "",
      rootBinaries = suBinaryNames,
      rootApplicationSet = emptySet<String>(),
      rootHiderApplicationSet = emptySet<String>()
    )
    return evaluateSigList(ck, checkCloaks)
  }

  @Throws(InMobileException::class)
  suspend fun checkRootOrThrow(checkCloaks: Boolean): RootLog {
    // Any throwable while reading or parsing, such as a missing entry index or key, becomes a
    // COMPROMISED log instead of propagating.
    val ck = try {
      readSigList()
    } catch (e: Throwable) {
      return RootLog(getDeviceId(), getDeviceId()).apply {
        setRootStatus("COMPROMISED")
        rootReasonCode = "DECRYPTION_FAILURE"
      }
    }

    // null means nothing, or an empty string, is stored under ROOT_SIG_LIST.
    if (ck == null) {
      return RootLog(getDeviceId(), getDeviceId()).apply {
        setRootStatus("COMPROMISED")
        rootReasonCode = "MISSING_SIGFILE"
        sigFileVersion = getSigFileVersion()
      }
    }

    return evaluateSigList(ck, checkCloaks)
  }

  private suspend fun RootChecker.evaluateSigList(ck: RootDetectionData, checkCloaks: Boolean): RootLog {
    try {
      val version = ck.version
      val binaries = ck.rootBinaries
      val appSet = ck.rootApplicationSet
      val appSetCopy = ck.rootHiderApplicationSet
      var listRootApps: MutableList<String>? = null
      var cloakers: List<String>? = null
      // If a lookup throws, listRootApps becomes null and cloakers stays null. The status then
      // comes from the binary and shell checks alone, and rootList is empty.
      try {
        listRootApps = findRootApplications(appSet)
        val foundCloakers = findRootApplications(appSetCopy)
        // Found hider apps are reported in rootList and also kept apart in cloakers.
        listRootApps.addAll(foundCloakers)
        cloakers = foundCloakers
      } catch (e: Exception) {
        listRootApps = null
      }

      var reasonCode: String
      val rootStatus: String = try {
        val foundBins = checkCloakers(checkCloaks, binaries.ifEmpty { suBinaryNames })
        var status = checkRootCloak(foundBins)
        // With binaries and a hider app the status is DEVICE_ROOTED_WITH_CLOAK. With binaries
        // alone it is DEVICE_ROOTED, replacing the checkRootCloak result. Without binaries, a
        // hider app gives ROOT_CLOAKER_DETECTED and any root app gives
        // ROOT_APPLICATIONS_INSTALLED. Otherwise the checkRootCloak result stands.
        when {
          foundBins && !cloakers.isNullOrEmpty() -> {
            status = "DEVICE_ROOTED_WITH_CLOAK"
          }

          !foundBins -> {
            when {
              !cloakers.isNullOrEmpty() -> status = "ROOT_CLOAKER_DETECTED"
              !listRootApps.isNullOrEmpty() -> status = "ROOT_APPLICATIONS_INSTALLED"
            }
          }

          else -> {
            status = "DEVICE_ROOTED"
          }
        }
        reasonCode = "NO_ERROR"
        status
      } catch (e: Exception) {
        // Only an exception whose localized message is exactly TAMPER_DETECTED keeps that code.
        reasonCode = when {
          e.localizedMessage == "TAMPER_DETECTED" -> "TAMPER_DETECTED"
          else -> "INTERNAL_ERROR"
        }
        "COMPROMISED"
      }

      return RootLog(getDeviceId(), getDeviceId(), version).apply {
        setRootStatus(rootStatus)
        rootReasonCode = reasonCode
        rootList = listRootApps?.toList() ?: listOf()
      }
    } catch (e: Exception) {
      // Reached only by failures outside the inner catches, such as while building the RootLog.
      throw InMobileException("Root signature file is corrupt", cause = e)
    }
  }

  private fun readSigList(): RootDetectionData? {
    val sigListEnc = sigFileStorage.getString(ROOT_SIG_LIST)?.takeIf { it.isNotEmpty() }

    // The JSON needs "entry" objects at indexes 0, 1 and 2 holding "su", "hiders" and
    // "related_apps". Each of these is an array of objects whose keys map to string arrays.
    val jsonObject = JSONObject(sigListEnc ?: return null)
    val eArr = jsonObject.getJSONArray("entry")

    val rootBinSet = mutableSetOf<String>()
    val rootAppSet = mutableSetOf<String>()
    eArr.getJSONObject(0).getJSONArray("su").let { suArray ->
      suArray.jsonObjects()
        .flatMap { entry -> entry.keys().asSequence().flatMap { key -> entry.optJSONArray(key).jsonStrings() } }
        .forEach {
          // Absolute paths become binaries, for example "/system/xbin/su". The value "/", anything
          // starting with "//" and paths of 32 or more characters are dropped.
          if (it.startsWith("/")) {
            if (it != "/" && !it.startsWith("//") && it.length < 32) {
              rootBinSet.add(it)
            }
          } else {
            // Add application ids to the rootAppSet.
            rootAppSet.add(it)
          }
        }
    }

    val rootHidersSet = eArr.getJSONObject(1).getJSONArray("hiders")
      .jsonObjects()
      .flatMap { entry -> entry.keys().asSequence().flatMap { key -> entry.optJSONArray(key).jsonStrings() } }
      .toSet()

    // Add related application ids to the rootAppSet.
    rootAppSet.addAll(eArr.getJSONObject(2).getJSONArray("related_apps")
      .jsonObjects()
      .flatMap { entry -> entry.keys().asSequence().flatMap { key -> entry.optJSONArray(key).jsonStrings() } }
      .toSet())

    // The version comes from clearBox, not from the JSON, and is empty when unset.
    return RootDetectionData(
      version = clearBox.getString(SIG_LIST_VERSION) ?: "",
      rootBinaries = rootBinSet,
      rootApplicationSet = rootAppSet,
      rootHiderApplicationSet = rootHidersSet
    )
  }

  @SuppressLint("QueryPermissionsNeeded")
  private fun findRootApplications(applicationSet: Set<String>): MutableList<String> {
    val rootDetectedList = mutableListOf<String>()
    // An id counts only if it has a launch intent that resolves to at least one default activity.
    applicationSet.forEach { ai ->
      packageManager.getLaunchIntentForPackage(ai)?.also {
        // From API 33 the flags must be passed as a ResolveInfoFlags object.
        val activities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) packageManager.queryIntentActivities(it, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())) else packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY)
        if (activities.isNotEmpty()) {
          // Only the first matching activity's package name is added, so each id adds at most one
          // entry.
          activities[0].activityInfo.applicationInfo.apply {
            rootDetectedList.add(packageName)
          }
        }
      }
    }

    return rootDetectedList
  }

  private suspend fun checkCloakers(checkCloaks: Boolean, suBinarySet: Collection<String>): Boolean {
    // Might have a less secure ROM.
    if (Build.TAGS == "test-keys" || Build.TAGS == "dev-keys") {
      return true
    }

    // Build the root search path
    val System_PATH: String? = System.getenv("PATH")?.takeIf { it.isNotBlank() }
    // For PATH "/sbin:/system/bin" this gives /sbin, /system/bin, /data/local and /, keeping only
    // existing directories. The lazy sequence is re-evaluated in the second loop.
    val rootSearchPaths: Sequence<File> = (
      // Add all paths and some extra ones.
      System_PATH?.split(":")?.plus(listOf("/data/local", "/"))
        ?: listOf("/system/xbin", "/system/bin", "/sbin", "/vendor/bin", "/vendor/xbin", "/system/sbin", "/odm/bin", "/data/local", "/")
      ).asSequence().distinct().map { strPath -> File(strPath) }.filter { it.isDirectory }

    for (path in rootSearchPaths) {
      for (bin in suBinarySet) {
        val file = File(path, bin)
        if (file.exists()) {
          return true
        }
      }
    }

    if (!checkCloaks) {
      return false
    }

    // Run the remaining binaries in the search paths and look for su in their help output.
    val lastModified = File("/system/bin/ls").lastModified()
    for (dir in rootSearchPaths) {
      dir.listFiles()?.asSequence()
        ?.filter { it.isFile }
        ?.filter { it.canExecute() }
        ?.filter { bin -> bin.lastModified() > lastModified }
        ?.forEach { file ->
          val argv = arrayOf(file.path, "-h")
          // Yields the third output line, or the last one if there are fewer, or "" if there is no
          // output.
          val output = runCommandForLine(argv, 3)
          if (output.contains(" su ") || output.contains("SuperSU")) {
            return true
          }
        }
    }

    return false
  }

  /**
   * The parameter receives whether binaries were found. The hider check tries the file first and
   * falls back to the package manager listing.
   */
  private suspend fun checkRootCloak(checkCloaks: Boolean): String {
    // Check for a loaded SuperSU policy and for the suhide cloaker.
    val supolicyLoaded = runCommand(arrayOf("getprop", "supolicy.loaded")) // Getting property from Android shell.
    var suHideCloaked = File("sbin/supersu/suhide/suhide").exists()
    if (!suHideCloaked) {
      suHideCloaked = runCommand(arrayOf("pm", "list", "packages", "-e", "suhide")).lines().any { it.trim() == "package:eu.chainfire.suhide" }
    }
    // A policy property of "1" or a true argument gives DEVICE_ROOTED. Otherwise the result is
    // DEVICE_NOT_ROOTED, and in both cases a detected hider upgrades it to
    // DEVICE_ROOTED_WITH_CLOAK.
    val rootLevel = when (supolicyLoaded == "1" || checkCloaks) {
      true -> if (suHideCloaked) "DEVICE_ROOTED_WITH_CLOAK" else "DEVICE_ROOTED"
      false -> if (suHideCloaked) "DEVICE_ROOTED_WITH_CLOAK" else "DEVICE_NOT_ROOTED"
    }
    return rootLevel
  }

  private suspend fun runCommand(command: Array<String>): String {
    var result = ""
    runCommandReader(command) { reader -> result = reader.readText().trim() }
    return result
  }

  private suspend fun runCommandForLine(command: Array<String>, desReadLines: Int): String {
    var result = ""
    runCommandReader(command) { reader -> result = reader.lineSequence().take(desReadLines).lastOrNull() ?: "" }
    return result
  }

  /**
   * Waits minTryRunTime ms before reading output. The finally block destroys the process even if
   * reading throws, and every failure is swallowed.
   */
  private suspend fun runCommandReader(command: Array<String>, minTryRunTime: Long = 50L, runRead: (BufferedReader) -> Unit) {
    try {
      coroutineScope {
        val process = Runtime.getRuntime().exec(command)
        try {
          delay(minTryRunTime)
          process.inputStream.bufferedReader().use(runRead)
        } finally {
          process.destroy()
        }
      }
    } catch (ignored: Throwable) {
      // A failing command leaves the caller's default result.
    }
  }

  private fun JSONArray.jsonObjects(): Sequence<JSONObject> {
    return sequence { for (i in 0 until length()) yield(getJSONObject(i)) }
  }

  /**
   * A null array gives an empty sequence, so a key whose value is not an array contributes
   * nothing.
   */
  internal fun JSONArray?.jsonStrings(): Sequence<String> {
    val array = this ?: return sequenceOf<String>()
    return sequence { for (i in 0 until array.length()) yield(array.getString(i)) }
  }
}
