package app.resources

import android.content.res.AssetManager
import java.io.File

/**
 * Holds the resources directory, asset manager and font resources installer as private state.
 */
class FontResourcesProvider(
    private val resourcesDir: File,
    private val assets: AssetManager,
    private val fontResourcesInstaller: FontResourcesInstaller
) {

    companion object
}
