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
)
