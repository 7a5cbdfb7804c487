package app.config

/** Loads the configuration bundled in the assets (RemoteConfigClient runs it off the main thread). */
fun loadConfigAssets(loader: ConfigAssetsLoader): ConfigBundle = loader.loadConfig()
