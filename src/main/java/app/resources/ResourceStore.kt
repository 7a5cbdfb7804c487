package app.resources

/** The installed resource bundle (fonts, images) that a view context reads as its storage. */
typealias ResourceStore = FontResources
