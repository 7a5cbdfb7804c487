/*
 * Downloads the remote config, caches the raw JSON, parses it and, when the derived checksum
 * differs from the one in app preferences, unpacks the bundled resources.zip into resource folders
 * and installs fonts. The checksum is saved only after that. The config is published to the
 * owner's holder only when its appKeyHash changes.
 */
package app.config

import android.util.Log
import app.util.hashString
import app.resources.ZipEntryIterator
import app.ui.util.assignLiveData
import app.ui.util.runWithRetry
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import java.util.zip.ZipInputStream

class RefreshConfigJob {

    private val owner: RemoteConfigClient

    constructor(owner: RemoteConfigClient) {
        this.owner = owner
    }

    suspend fun refresh(): RemoteConfig {
        // The raw JSON goes to the cache before parsing, so an unparseable body is still saved; a
        // null parse result or config then throws at the non-null assertions.
        val rawConfigJson = runWithRetry { owner.service.fetchConfig() }
        owner.cache.save(rawConfigJson)

        val map = owner.rawJsonAdapter.fromJson(rawConfigJson)!!
        val config = owner.createRemoteConfig(map)!!

        // Mixes the config checksum with a fixed suffix, so a change to either forces
        // re-extraction.
        val configHash = hashString(config.checksum + "1.0.1")
        val prefs = owner.appPreferences
        var removeLocalPrefs = false

        if (prefs.load().resourcesChecksum != configHash) {
            // the resources in the config bundle have changed
            removeLocalPrefs = true
        }

        if (removeLocalPrefs) {
            Log.i("RemoteConfigClient","Resources checksum changed, unzipping resources...")
            // Extract the bundled resources.zip into the resource directories

            val resourcesInstaller = owner.remoteResourcesInstaller
            val pattern = Pattern.compile("([a-zA-Z]+)/([\\w-_@\\s*]+\\.\\w+)")!!
            val imageScalePattern = Pattern.compile("@\\dx")!!

            ZipInputStream(resourcesInstaller.assets.open("resources.zip")).use { inputStream ->
                val installedVariants = mutableMapOf<String, Int>()

                ZipEntryIterator(inputStream).forEach { entry ->
                    val matcher = pattern.matcher(entry.name!!)

                    if (matcher.find()) {
                        val resourcesDirName = matcher.group(1)!!
                        val originalFilename = matcher.group(2)!!

                        val dir = File(resourcesInstaller.resourcesDir, resourcesDirName)
                        dir.mkdirs()

                        if (resourcesDirName == "images") {
                            // Store only the maximum scale version of each image
                            val scale = when {
                                originalFilename.contains("@3x") -> 3
                                originalFilename.contains("@2x") -> 2
                                else -> 1
                            }
                            val filename = imageScalePattern.matcher(originalFilename).replaceAll("")

                            // A @3x entry read after a @2x one overwrites it, while a @2x entry
                            // read after a @3x one is skipped.
                            if (scale > (installedVariants[filename] ?: 0)) {
                                val name = filename
                                // Copies only the current entry from the shared zip stream;
                                // closing the output leaves the zip stream open for the next
                                // entry.
                                FileOutputStream(File(dir, name)).use { out -> inputStream.copyTo(out) }

                                installedVariants[filename] = scale
                            }
                        }
                        else {
                            val name = originalFilename
                            FileOutputStream(File(dir, name)).use { out -> inputStream.copyTo(out) }
                        }
                    }
                }
            }

            resourcesInstaller.fontResourcesInstaller.install()
            // Stored only once the resources are in place, so a failed extraction is retried.
            prefs.saveCached(prefs.load().copy(resourcesChecksum = configHash))
        }

        // A null current config never equals the new hash, so the first refresh always publishes.
        val existingConfig = owner.getRemoteConfig()

        // Only publish the new config when it differs from the current one
        if (existingConfig?.appKeyHash != config.appKeyHash) {
            assignLiveData(owner.configHolder, config)
        }

        return config
    }
}
