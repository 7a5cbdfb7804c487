package app.engine.messenger

/**
 * The application model names the messenger's two services by these names: the social one is
 * [app.messenger.MessengerApi], the platform one [app.messenger.PlatformApi].
 */
typealias MessengerSocialApi = app.messenger.MessengerApi

typealias MessengerPlatformApi = app.messenger.PlatformApi
