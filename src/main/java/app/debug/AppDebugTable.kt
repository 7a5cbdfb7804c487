/*
 * Builds a debug screen as a table. The constructor puts five sections of read-only info rows and
 * action buttons into sectionsData, and onItemClick dispatches each tap first by item class, then
 * by DebugAction key. Button actions that touch caches, storage or cookies run fire-and-forget on
 * GlobalScope, mostly on a background dispatcher. Menu items wrap text in a BasicTableParcelable
 * inside a Bundle and navigate to basicTableFragment. Most buttons disable themselves when their
 * work starts, and nothing here enables them again, so each works once per table instance.
 */
package app.debug

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.room.withTransaction
import app.action.BackgroundDispatchers
import app.agenda.ViewContext
import app.analytics.RoomEventDao
import app.form.options.BasicTableType
import app.i18n.StringKey
import app.ui.attach.ButtonTableItem
import app.table.InfoTableItem
import app.table.InfoWithIconTableItem
import app.table.TableController
import app.table.TableItem
import app.table.TableSection
import app.ui.attach.MenuItemTableItem
import app.ui.dialog.AlertParams
import app.ui.util.UiHelpers.assignValues
import app.ui.util.findContentNavController
import app.ui.util.navigateSafe
import app.json.toJsonMapString
import com.bumptech.glide.Glide
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.uprevent.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * coroutineScope is used only by the unsynced-events export. Other background work goes to
 * GlobalScope, so it is not cancelled along with this scope.
 */
class AppDebugTable(
    key: String,
    _context: ViewContext,
    private val coroutineScope: CoroutineScope
) : TableController(
    key, _context.rootContext
) {
    /**
     * Kept as a field rather than built inline like REBUILD_INDEX and REFRESH, because onItemClick
     * disables it through this reference.
     */
    private val resetWizardItem = ButtonTableItem(DebugAction.RESET_WIZARD, this, null).also {
        it.title.set(context.localize(StringKey.SETTINGS_WIZARD_RESET_BUTTON))
    }
    private val resetCacheItem = ButtonTableItem(DebugAction.IMAGE_RESET, this, null).also {
        it.title.set(context.localize(StringKey.DEBUG_RESET_CACHE_BUTTON))
    }
    /**
     * Lazy, but first read when init builds the fifth section, so creation is only deferred to
     * that point. The title is a literal, not localized.
     */
    private val wipePropertiesItem by lazy { ButtonTableItem(DebugAction.WIPE_PROPERTIES, this, null).also {
        it.title.set("Wipe properties")
    } }
    private val clearWebViewItem by lazy { ButtonTableItem(DebugAction.CLEAR_WEBVIEW, this, null).also {
        it.title.set("Clear WebView cache")
    } }
    private val wipeDatabaseItem by lazy { ButtonTableItem(DebugAction.WIPE_DATABASE, this, null).also {
        it.title.set("Wipe database")
    } }

    /**
     * Sections are added in display order: build info, device info, current user, maintenance
     * buttons, then the wipe actions and the inspection menus.
     */
    init {
        val sections = mutableListOf<TableSection>()
        sections.add(with(context) {
            val version = InfoTableItem(title = "App Version", info = "1.0.1 (2)", parent = this@AppDebugTable)
            val appId = InfoTableItem(title = "App id", info = "com.renmetix.uprevent", parent = this@AppDebugTable)
            // The build time is a literal string of epoch milliseconds parsed to Long. Formatting
            // it in UTC makes every device show the same build date, whatever its own time zone.
            val timestamp = Date("1605874220925".toLong())
            val bdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = bdf.format(timestamp)
            val buildDate = InfoTableItem(title = "Build date", info = date, parent = this@AppDebugTable)
            val magazineId = InfoTableItem(title = "Magazine", info = "329", parent = this@AppDebugTable)
            val deployType = InfoTableItem(title = "Deploy type", info = "release", parent = this@AppDebugTable)
            val configuration = InfoTableItem(title = "Configuration", info = screenState.configuration, parent = this@AppDebugTable)
            TableSection(listOf(version, appId, buildDate, magazineId, deployType, configuration), parent = this@AppDebugTable)
        })
        sections.add(with(context) {
            val applicationModel = platform.application
            // getString can return null, and a dash is shown in that case.
            val androidId = Settings.Secure.getString(applicationModel.context.contentResolver, Settings.Secure.ANDROID_ID) ?: "-"
            // load() may return null, and then appStarts stays null too.
            val preferences = applicationModel.preferencesStore.load()
            val appStarts = preferences?.numberOfAppStarts
            val device = "${Build.MANUFACTURER} ${Build.MODEL} - Android ${Build.VERSION.RELEASE}"
            // These are the system display metrics. For example, a 1080 by 2340 screen at 440 dpi
            // is shown as 1080x2340 - 440dpi.
            val dm = Resources.getSystem().displayMetrics
            val screenResolution = "${dm.widthPixels}x${dm.heightPixels} - ${dm.densityDpi}dpi"
            val locale = Locale.getDefault().displayName

            val androidIdItem = InfoTableItem(title = "Device id", info = androidId, parent = this@AppDebugTable)
            val appStartIdItem = InfoTableItem(title = "App starts", info = appStarts.toString(), parent = this@AppDebugTable)
            val deviceItem = InfoWithIconTableItem(title = "Device", info = device, parent = this@AppDebugTable)
            val screenResolutionItem = InfoTableItem(title = "Screen", info = screenResolution, parent = this@AppDebugTable)
            val localeItem = InfoTableItem(title = "Locale", info = locale, parent = this@AppDebugTable)
            TableSection(listOf(androidIdItem, appStartIdItem, deviceItem, screenResolutionItem, localeItem), parent = this@AppDebugTable)
        })
        sections.add(with(context) {
            // When currentUser is null, both rows get null info values.
            val user = currentUser
            val userId = InfoTableItem(title = "User id", info = user?.uid, parent = this@AppDebugTable)
            val userName = InfoTableItem(title = "User name", info = user?.fullName, parent = this@AppDebugTable)
            TableSection(listOf(userId, userName), parent = this@AppDebugTable)
        })
        // Maintenance section. The two field-held buttons sit next to two buttons created inline
        // that never get disabled.
        sections.add(TableSection(listOf(
            resetCacheItem,
            ButtonTableItem(DebugAction.REBUILD_INDEX, this, null).also {
                it.title.set(context.localize(StringKey.DEBUG_REBUILD_INDEX_BUTTON))
            },
            resetWizardItem,
            ButtonTableItem(DebugAction.REFRESH, this, null).also {
                it.title.set(context.localize(StringKey.SETTINGS_WIZARD_REFRESH_BUTTON))
            },
        ), parent = this))
        // The MenuItemTableItem key comes first and the display title third; onItemClick reads the
        // title back through item.title.
        sections.add(TableSection(listOf(clearWebViewItem, wipePropertiesItem, wipeDatabaseItem,
            MenuItemTableItem(DebugAction.REMOTE_CONFIG, null, "Remote config", null, this, null),
            MenuItemTableItem(DebugAction.UNSYNCED_EVENTS, null, "Unsynced events", null, this, null),
            MenuItemTableItem(DebugAction.PROFILE, null, "Profile", null, this, null)), parent = this))

        // toList copies the list, so the published value is separate from the mutable builder
        // above.
        sectionsData.assignValues(sections.toList())
    }

    /**
     * Keys that are not handled fall into empty else branches, and longClick is never consulted.
     */
    override fun onItemClick(item: TableItem, onView: View, longClick: Boolean) {
        if (item is ButtonTableItem) {
            when(item.key) {
                DebugAction.RESET_WIZARD -> {
                    // Disabled before the launch, so a second tap can't start another reset.
                    // runCatching swallows any failure without re-enabling the button.
                    resetWizardItem.enabled.set(false)
                    GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                        runCatching {
                            context.currentUser?.resetCompletedWizards(context.analytics)
                        }
                    }
                }
                DebugAction.REFRESH -> {
                    // The refresh is not awaited: the screen navigates up at once while the
                    // refresh may still be running.
                    GlobalScope.launch { runCatching { context.config.initiateFullRefresh() } }
                    findContentNavController(onView).navigateUp()
                }
                DebugAction.IMAGE_RESET -> {
                    val parameters = AlertParams(
                        title = context.localize(StringKey.DEBUG_RESET_CACHE_DIALOG_TITLE),
                        message = context.localize(StringKey.DEBUG_RESET_CACHE_DIALOG_MESSAGE),
                        confirm = context.localize(StringKey.DEBUG_RESET_CACHE_BUTTON),
                        cancel = context.localize(StringKey.CANCEL)
                    )
                    // Everything happens inside the showDialog callback, so the button is disabled
                    // only when that callback runs, not on the first tap.
                    context.preferences.showDialog(parameters) { _,_ ->
                        resetCacheItem.enabled.set(false)
                        GlobalScope.launch {
                            runCatching {
                                // Glide expects clearMemory on the main thread and clearDiskCache
                                // off it, hence the two context switches in this order.
                                withContext(Dispatchers.Main) {
                                    Glide.get(context.platform.application.context).clearMemory()
                                }
                                // Glide only clears its disk cache off the main thread
                                withContext(Dispatchers.Default) {
                                    Glide.get(context.platform.application.context).clearDiskCache()
                                }
                            }
                        }
                    }
                }
                DebugAction.CLEAR_WEBVIEW -> {
                    clearWebViewItem.enabled.set(false)
                    // A throwaway WebView exists only to reach clearCache. With true it also
                    // deletes disk files, and that cache is per-application, so every WebView of
                    // the app is affected. destroy releases the instance right away.
                    val webView = WebView(context.platform.application.context)
                    webView.clearCache(true)
                    webView.clearHistory()
                    webView.destroy()
                    GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                        // The null callback means completion is not reported; flush then persists
                        // the emptied cookie store.
                        CookieManager.getInstance().removeAllCookies(null)
                        CookieManager.getInstance().flush()
                    }
                }
                DebugAction.WIPE_DATABASE -> {
                    wipeDatabaseItem.enabled.set(false)
                    // Room's clearAllTables must not run on the main thread, so it runs on the IO
                    // dispatcher, wrapped in withTransaction.
                    GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                        val database = context.database
                        database.withTransaction { context.database.clearAllTables() }
                    }
                }
                DebugAction.WIPE_PROPERTIES -> {
                    wipePropertiesItem.enabled.set(false)
                    // These resets run synchronously on the click thread. The token key is removed
                    // by writing null through an editor whose apply() writes asynchronously.
                    context.tracker.updateCustomerId("")
                    val tokenStore = context.platform.application.firebaseTokenStore
                    tokenStore.preferences.edit().putString(tokenStore.key, null).apply()
                    val prefStore = context.platform.application.preferencesStore
                    // Reset to the defaults but keep the app start counter
                    val appStarts = prefStore.load()?.numberOfAppStarts ?: 0
                    // For example, a stored counter of 12 is carried into fresh defaults, and 0 is
                    // used when nothing loads.
                    prefStore.saveCached(prefStore.defaultPreferences().copy(numberOfAppStarts = appStarts))
                }
                DebugAction.REBUILD_INDEX -> {
                    val parameters = AlertParams(
                        title = context.localize(StringKey.DEBUG_REBUILD_INDEX_DIALOG_TITLE),
                        message = context.localize(StringKey.DEBUG_REBUILD_INDEX_DIALOG_MESSAGE),
                        confirm = context.localize(StringKey.DEBUG_REBUILD_INDEX_DIALOG_BUTTON),
                        cancel = context.localize(StringKey.CANCEL)
                    )
                    // The callback only navigates through action_contentFragment_self on the
                    // application's nav controller, not the one found from onView.
                    context.preferences.showDialog(parameters) { _,_ ->
                        context.platform.application.navController.navigate(R.id.action_contentFragment_self)
                    }
                }
                else -> {
                }
            }
        } else if (item is MenuItemTableItem) {
            when (item.key) {
                DebugAction.PROFILE -> {
                    // With no current user, tableFields is null. The safe call below then yields
                    // null, and toString turns it into the text null.
                    val tableFields = context.currentUser?.let {
                        mapOf("fields" to listOf(it.toJson().beautifyJson()))
                    }

                    // Three handlers build the same two Bundle keys, navDestinationVariables and
                    // BASIC_TABLE_PARCELABLE, for basicTableFragment.
                    val clientState = Bundle()
                    clientState.putParcelable("navDestinationVariables",
                        NavDestinationVariables(context.source, null))
                    val parcelable = BasicTableParcelable(BasicTableType.VIEW_RAW_TEXT, item.title.get(),
                        tableFields?.toJsonMapString().toString())
                    clientState.putParcelable("BASIC_TABLE_PARCELABLE", parcelable)

                    findContentNavController(onView).navigateSafe(R.id.basicTableFragment, clientState)
                }
                DebugAction.REMOTE_CONFIG -> {
                    // The !! throws if mapData serializes to null. The pretty-printed JSON becomes
                    // the single entry of fields.
                    val screenConfigData =  context.screenState.mapData.toJsonMapString()!!.beautifyJson()
                    val tableFields = mapOf("fields" to listOf(screenConfigData)
                    )
                    val parcelable = BasicTableParcelable(BasicTableType.VIEW_RAW_TEXT, item.title.get(),
                        tableFields.toJsonMapString())

                    val clientState = Bundle()
                    clientState.putParcelable("navDestinationVariables",
                        NavDestinationVariables(context.source, null))
                    clientState.putParcelable("BASIC_TABLE_PARCELABLE", parcelable)

                    findContentNavController(onView).navigateSafe(R.id.basicTableFragment, clientState)
                }
                DebugAction.UNSYNCED_EVENTS -> {
                    // Adding Dispatchers.Default to the scope's own context replaces only the
                    // dispatcher. The scope's job is kept, so cancelling the scope cancels the
                    // export.
                    coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.Default) {
                        exportUnsyncedEvents(item, onView)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Loads every event row through the cast DAO and pretty-prints each row's JSON. It navigates
     * only when at least one row exists; with none, the tap has no visible effect.
     */
    private suspend fun exportUnsyncedEvents(item: TableItem, view: View) {
        val dao = context.database.mediaDao as RoomEventDao
        val allRows = dao.loadAll()
        val events = allRows.map { it.jsonValue.beautifyJson() }
        if (events.isNotEmpty()) {
            val tableFields = mapOf("fields" to events)
            val clientState = Bundle()
            clientState.putParcelable("navDestinationVariables",
                NavDestinationVariables(context.source, null))
            clientState.putParcelable("BASIC_TABLE_PARCELABLE",
                BasicTableParcelable(
                    BasicTableType.VIEW_RAW_TEXT,
                    item.title.get(),
                    tableFields.toJsonMapString()
                ))

            // Called from Dispatchers.Default, so it switches to Main only for the navigation
            // call.
            withContext(Dispatchers.Main) {
                findContentNavController(view).navigateSafe(R.id.basicTableFragment, clientState)
            }
        }
    }
}
