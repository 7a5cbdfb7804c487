package app.engine.messenger

/*
 * CoreApplicationModel builds the messenger's conversation endpoints (social host) under this name;
 * the tree holds them as MessengerApi.
 */
typealias MessengerSocialApi = app.messenger.MessengerApi
