package app.resources

import android.graphics.Typeface

/**
 * The typefaces installed from the remote resources' font files, by file name without extension
 * (FontResourcesInstaller fills it, FontResources reads it).
 */
class FontCache {
    val typefaces: MutableMap<String, Typeface> = mutableMapOf()
}
