@file:Suppress("UNCHECKED_CAST")

package app.feature.obvavex

/*
 * The settings sections as the remote config reads them: a JSON object cast to Map (typed
 * Map<*, *>), whose keys are strings.
 */

fun AppSettings(rawData: Map<*, *>): AppSettings = AppSettings(rawData as Map<String, Any?>)

fun FeedSettings(rawData: Map<*, *>): FeedSettings = FeedSettings(rawData as Map<String, Any?>)

fun ObvaVexConfiguration(rawData: Map<*, *>): ObvaVexConfiguration = ObvaVexConfiguration(rawData as Map<String, Any?>)

fun MessengerSettings(rawData: Map<*, *>): MessengerSettings = MessengerSettings(rawData as Map<String, Any?>)

fun MediaSettings(rawData: Map<*, *>): MediaSettings = MediaSettings(rawData as Map<String, Any?>)
