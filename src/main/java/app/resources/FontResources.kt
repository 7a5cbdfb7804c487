package app.resources

/**
 * The app's access to the installed fonts (AppComponents.fontResources); CoreApplication builds it
 * over the cache that FontResourcesInstaller fills.
 */
class FontResources(val fontCache: FontCache)
