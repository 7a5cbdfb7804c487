package app.debug

import androidx.databinding.ObservableField
import app.action.StringExtensionsKt
import app.agenda.ViewContext
import app.analytics.AnalyticsEventData
import app.analytics.RoomEventDao
import app.auth2.TokenStore
import app.core.AppComponent
import app.core.AppComponents
import app.core2.ProfilePlatform
import app.engine.user.AppPreferencesStore
import app.i18n.StringKey
import app.notification.chat.FcmTokenStore
import app.table.TableItem
import app.ui.attach.MenuItemTableItem
import com.renmetix.androidcore.engine.user.AppPreferences
import java.util.Locale

/*
 * The names the debug table reads from the view context, the app's components and its stores.
 */

/** The text of [key] in the language of the context's remote config. */
internal fun ViewContext.localize(key: StringKey): String = strings().getText(key)

/** The app's components, which the platform was built from. */
internal val ProfilePlatform.application: AppComponents get() = app

/** The store of the app's own preferences (start counter, language, flags). */
internal val AppComponents.preferencesStore: AppPreferencesStore get() = appPreferencesRepository

/** The store of the push (Firebase Cloud Messaging) token. */
internal val AppComponents.firebaseTokenStore: FcmTokenStore get() = pushTokenRepository

/** Navigates the activity's navigation graph. */
internal val AppComponents.navController: AppComponent get() = coreNavigation

/** The preferences of a fresh install: no start yet, no login, the device's language. */
internal fun AppPreferencesStore.defaultPreferences(): AppPreferences =
    AppPreferences(null, 0, false, false, Locale.getDefault().language)

/** Sets the id the user is known by to the services; an empty id forgets it (signs out). */
internal fun TokenStore.updateCustomerId(customerId: String) {
    setToken(customerId.ifEmpty { null })
}

/** The JSON text indented for reading. */
internal fun String.beautifyJson(): String = StringExtensionsKt.beautifyJson(this)

/** The row's title; a menu row without one shows its label. */
internal val TableItem.title: ObservableField<String>
    get() = if (this is MenuItemTableItem && titleData.get() == null) ObservableField(label) else titleData

/** Every stored analytics event that has not been sent yet, oldest first. */
internal fun RoomEventDao.loadAll(): List<AnalyticsEventData> = loadEvents(Int.MAX_VALUE)
