package app.engine.widgets

/*
 * CoreApplicationModel builds the widgets endpoint and its cache under these names; the tree holds
 * them as WidgetsService (GET widgets.js) and AppFileCache (an encrypted file in cacheDir).
 */
typealias WidgetsApi = app.widgets.WidgetsService

typealias WidgetsCache = app.widgets.AppFileCache
