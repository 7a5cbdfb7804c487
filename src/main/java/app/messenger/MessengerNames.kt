package app.messenger

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.StateViewModel
import app.agenda.RootNode
import app.core.AppComponents
import app.core2.ProfilePlatform
import app.navbar.NavigationBarConfig
import app.agenda.ViewContext
import app.analytics.Analytics
import app.analytics.AnalyticsEventData
import app.core.CoreApplicationModel
import app.i18n.Translator
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import app.core.CoreLiveData
import app.engine.user.User
import app.notification.center.NotificationCenterClient
import com.renmetix.androidcore.engine.database.CoreDatabase

/*
 * The names the messenger and notification-centre screens read from their view context and the
 * application model, over the members those classes hold.
 */

/** The application model (see [ViewContext.config]). */
val ViewContext.coreModel: CoreApplicationModel get() = config

/** The application model, under the call form the screens use. */
fun ViewContext.app(): CoreApplicationModel = config

/** The app database, under the call form the screens use. */
fun ViewContext.database(): CoreDatabase = database

/** The analytics event store, under the call form the screens use. */
fun ViewContext.analytics(): Analytics = analytics

/** The signed-in user, or null while none is loaded. */
fun ViewContext.currentUser(): User? = currentUser

/** The application context the model was built with. */
fun CoreApplicationModel.context(): Context = applicationContext

/** The messenger client, built on first use. */
fun CoreApplicationModel.messenger(): MessengerClient = getMessenger()

/** The notification centre client, built on first use. */
fun CoreApplicationModel.notificationCenter(): NotificationCenterClient = getNotificationCenter()

/** True while a full refresh runs (the model's loading state). */
val CoreApplicationModel.isRefreshing: LiveData<Boolean> get() = loadingState

/** Stores the event; with [forcePush] the stored events are sent at once. */
suspend fun Analytics.add(event: AnalyticsEventData, forcePush: Boolean) = add(event, sync = forcePush)

/** The signed-in user, or null while none is loaded. */
fun ViewContext.user(): User? = currentUser

/** The root of the context tree, under the call form the screens use. */
fun ViewContext.rootContext(): RootNode = root

/** The services the root context was built over. */
val RootNode.module: ProfilePlatform get() = platform

/** The services the root context was built over. */
val RootNode.environment: ProfilePlatform get() = platform

/** The app-wide components (context, database, clients). */
val ProfilePlatform.application: AppComponents get() = app

/** The writable bar state of a screen's view model (the same LiveData as [StateViewModel.state]). */
val StateViewModel.topBar: MutableLiveData<NavigationBarConfig>
    get() = state as MutableLiveData<NavigationBarConfig>

/** The activity bridge of the app. */
fun ViewContext.coreLiveData(): CoreLiveData = userSession


/** The parcelable that rebuilds this context at a navigation destination. */
fun ViewContext.getNavigationKey(): ContextParcelable? = source

/** The parcelable that rebuilds this context at a navigation destination. */
fun ViewContext.destinationId(): ContextParcelable? = source

/** The root the navigation starts from. */
fun ViewContext.navigator(): ViewContext = root
