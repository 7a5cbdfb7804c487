package app.resources

import android.graphics.Typeface

/**
 * The app's access to the installed fonts (AppComponents.fontResources); CoreApplication builds it
 * over the cache that FontResourcesInstaller fills.
 */
class FontResources(val fontCache: FontCache) {

    /** The installed typeface of that family (font file name without extension), or null. */
    fun findTypeface(family: String?): Typeface? = family?.let { fontCache.typefaces[it] }
}
