package app.resources

import android.graphics.Typeface
import android.util.Log
import java.io.File

/**
 * Loads the font files installed under [fontsDir] (resources/fonts, written by the remote
 * resources download) into [fontCache]. A file that is not a font is skipped.
 */
class FontResourcesInstaller(
    private val fontCache: FontCache,
    private val fontsDir: File
) {

    fun install() {
        val files = fontsDir.listFiles() ?: return
        files.filter { it.isFile }.forEach { file ->
            try {
                fontCache.typefaces[file.nameWithoutExtension] = Typeface.createFromFile(file)
            } catch (e: RuntimeException) {
                Log.w("FontResources", "Skipping font file ${file.name}", e)
            }
        }
    }
}
