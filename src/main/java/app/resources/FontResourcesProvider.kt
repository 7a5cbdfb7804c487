/*
 * Holds a resources directory, an AssetManager and a FontResourcesInstaller as public read-only
 * properties, with an empty companion.
 */
package app.resources

import android.content.res.AssetManager
import java.io.File

class FontResourcesProvider(
    val resourcesDir: File,
    val assets: AssetManager,
    val fontResourcesInstaller: FontResourcesInstaller
) {

    companion object
}
