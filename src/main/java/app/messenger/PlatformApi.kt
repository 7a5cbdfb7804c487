package app.messenger

/**
 * Retrofit interface of the platform service that the messenger client is given beside
 * [MessengerApi] (built on the platform host by the application model, the message worker and the
 * chat push handler). The client's socket connection is the only part that would use it, and
 * that connection is not opened, so the interface declares no call.
 */
interface PlatformApi

/**
 * The name the messenger client gives its platform service.
 */
typealias NotificationsService = PlatformApi
