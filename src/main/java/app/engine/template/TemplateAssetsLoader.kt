package app.engine.template

import android.content.Context
import android.content.res.AssetManager

/**
 * Where the article templates are read from: the bundled assets and the application context
 * (AppComponents.templateAssetsLoader).
 */
class TemplateAssetsLoader(
    val assets: AssetManager,
    val context: Context
) {
    /** The text of the bundled template `templates/<name>`, or null when the assets hold none. */
    fun find(name: String): String? = try {
        assets.open("templates/$name").bufferedReader().use { it.readText() }
    } catch (e: java.io.IOException) {
        null
    }
}
