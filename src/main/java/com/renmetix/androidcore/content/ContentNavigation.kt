/*
 * Routes user selections (view contexts, channels, articles, ads, plugins, settings and links) to
 * screens of the content NavController, to an app tab, or to a browser. Each screen gets a Bundle
 * whose "navDestinationVariables" entry holds two things: a context created from the chosen node,
 * and an optional JSON map string. handleSelect is the central dispatcher. It first asks the
 * current activity, through the launcher and a suspended coroutine, whether a tab matches the
 * context, and only if none does it dispatches on the context's type. Links enter through
 * handleSelectOnExternalUrl, which hands own-domain links to handleSelectOnUniversalLink; that
 * method parses article, channel or tab ids and passes them to the same handlers. Every service
 * comes from the one root node, and backend or refresh work raises the loader's refreshingState
 * and clears it in a finally block.
 */
@file:Suppress("UNCHECKED_CAST")

package com.renmetix.androidcore.content

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.core.AppBuildConfig as BuildConfig
import com.renmetix.androidcore.android.NavDestinationVariables
import app.article.detail.UrlScheme
import app.form.options.BasicTableType
import com.renmetix.androidcore.content.settings.PollTableParcelable
import app.form.options.SettingsTable
import com.renmetix.androidcore.content.settings.SurveyTableParcelable
import app.badge.Tab
import com.renmetix.androidcore.content.tabs.TabNavigation
import app.analytics.AnalyticsEventData
import app.insert.behavior.InsertField as ChannelInfo
import app.agenda.AdNode
import app.agenda.ArticleContext
import app.agenda.ChannelComponentType
import app.agenda.ChannelContext
import app.agenda.ComponentNode
import app.agenda.ComponentNode as ContentNode
import app.agenda.LoginContext
import app.agenda.NotificationsCard
import app.agenda.ProfileContext
import app.agenda.RootNode
import app.agenda.ViewContext
import app.channel.model.Source
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import app.channel.bundle.ArticleBundle
import com.renmetix.androidcore.engine.database.models.FilteredChannel
import app.ui.dialog.AlertParams
import com.renmetix.androidcore.engine.features.SocialWall
import app.insert.Insert
import app.insert.NamedInsert as ComponentInsert
import app.insert.poll.PollInsert
import app.insert.poll.PollSectionInsert as SurveyInsert
import app.i18n.StringKey
import app.browser.plugin.BrowserType
import app.browser.plugin.PluginConfig
import app.ui.util.applyStyling
import app.ui.util.findContentNavController
import app.ui.util.navigateSafe
import app.ui.util.popToStart
import app.json.toJsonMapString
import app.json.JsonValue
import app.json.valueAt
import app.channel.empty.MagazineLayout
import com.renmetix.androidcore.util.ActivityCallback
import com.renmetix.androidcore.util.parseExternalId
import app.action.toDispatcher
import com.renmetix.uprevent.R
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

/**
 * Holds only the root node. Dialogs, analytics, loader, launcher, database, localizer, timeline
 * and user profile are all read from it through the getters at the end of the class. Contexts
 * created here without an explicit parent are attached to rootContext.
 */
class ContentNavigation(private val rootContext: RootNode) {

    companion object {}

    /**
     * Downloads an article by its external id and wraps the response in an ArticleContext. Any
     * Throwable is logged and turns into a null result instead of propagating. refreshingState is
     * set to true before the download and reset in finally, so a failed download never leaves it
     * set.
     */
    suspend fun loadExternalArticleFromBackend(externalId: String): ArticleContext? {
        var context: ArticleContext? = null
        try {
            getLoader().refreshingState.set(true)
            val response = getArticleLoader().downloadExternalArticle(externalId)
            // The lookup takes a one-element list. firstOrNull gives null when the article's
            // channel is not in the local database, and the article is then parented to the root
            // node instead of a ChannelContext.
            val channel = getDatabase().userDao.getChannelsById(
                listOf(response.article.channelId)
            ).firstOrNull()

            val parent = channel?.let {
                ChannelContext(it, rootContext)
            }
            context = ArticleContext.create(response, parent ?: rootContext)
        } catch (err: Throwable) {
            Log.w("Navigation", "Failed to download external article", err)
        } finally {
            getLoader().refreshingState.set(false)
        }
        return context
    }

    /**
     * With no user profile the method only logs an error; nothing is shown. A null or blank full
     * name counts as an incomplete profile: a dialog appears instead, and its positive button
     * calls openUserProfile with true, which takes the edit-profile path. With a name present, the
     * comments screen receives the context plus the article serialized as a JSON map string; a
     * null article gives null data.
     */
    fun openArticleComments(onView: View, context: ViewContext, article: Map<String, Any?>?) {
        val user = getUserProfileSource().user
        if (user == null) {
            Log.e("ContentNavigation", "openArticleComments - no user profile found")
            return
        }

        if (!user.fullName.isNullOrBlank()) {
            val id = R.id.to_commentsFragment
            val dest = Bundle()
            // Every destination in this class reads its input from the "navDestinationVariables"
            // key, so the key string must match what the receiving fragments read.
            dest.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(context.createContext(), article?.toJsonMapString())
            )
            onView.findContentNavController().navigateSafe(id, dest)
        } else {
            val localize = getLocalizer()
            getDialogs().showDialog(
                AlertParams(
                    localize.getText(StringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_TITLE),
                    localize.getText(StringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_MESSAGE),
                    localize.getText(StringKey.SOCIAL_WALL_OPEN_PROFILE_SETTINGS),
                    localize.getText(StringKey.CANCEL)
                ),
                DialogInterface.OnClickListener { _, _ -> openUserProfile(onView, true) }
            )
        }
    }

    /**
     * Runs in GlobalScope so the suspending DAO call can be made from a non-suspending caller. The
     * caller returns at once and learns nothing about the outcome. The bookmarks channel is
     * parented to the passed context, and inline is set before createContext is called.
     */
    fun openBookmarks(onView: View, context: ViewContext) {
        GlobalScope.launch {
            val channel = getDatabase().userDao.getBookmarksChannel()
            val bookmarks = ChannelContext(channel, context)
            bookmarks.inline = true

            val id = R.id.bookmarksFragment
            val dest = Bundle()
            dest.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(bookmarks.createContext(), null)
            )
            onView.findContentNavController().navigateSafe(id, dest)
        }
    }

    /**
     * Uses the same profile gate as openArticleComments: no profile only logs, and a blank name
     * shows the incomplete-profile dialog. Only a profile with a full name reaches the edit-post
     * screen with the article as JSON data.
     */
    fun openEditPost(onView: View, context: ViewContext, article: Map<String, Any?>?) {
        val user = getUserProfileSource().user
        if (user == null) {
            Log.e("ContentNavigation", "openEditPost - no user profile found")
            return
        }

        if (!user.fullName.isNullOrBlank()) {
            val id = R.id.to_editPostFragment
            val dest = Bundle()
            dest.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(context.createContext(), article?.toJsonMapString())
            )
            onView.findContentNavController().navigateSafe(id, dest)
        } else {
            val localize = getLocalizer()
            getDialogs().showDialog(
                AlertParams(
                    localize.getText(StringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_TITLE),
                    localize.getText(StringKey.SOCIAL_WALL_PROFILE_INCOMPLETE_MESSAGE),
                    localize.getText(StringKey.SOCIAL_WALL_OPEN_PROFILE_SETTINGS),
                    localize.getText(StringKey.CANCEL)
                ),
                DialogInterface.OnClickListener { _, _ -> openUserProfile(onView, true) }
            )
        }
    }

    /**
     * Builds the FilteredChannel on the IO dispatcher, then wraps it in a ChannelContext under the
     * filtered channel's own parent. It calls handleSelectOnChannelContext directly, so the tab
     * check in handleSelect is skipped; the nav controller is looked up from the view and passed
     * explicitly.
     */
    fun openFilteredCollection(channelContext: ChannelContext, sources: List<Source>, view: View) {
        GlobalScope.launch {
            val filtered = withContext(Dispatchers.IO.toDispatcher()) {
                FilteredChannel.create(channelContext, sources)
            }
            handleSelectOnChannelContext(
                ChannelContext(filtered, filtered.parent),
                view,
                view.findContentNavController()
            )
        }
    }

    /**
     * Both branches go to messengerFragment through a LoginContext built on the given parent, or
     * on the root when the parent is null. Without a contactId no data is passed. With one, the
     * data is the JSON map {"contactId": id}. The Unconfined dispatcher starts the block on the
     * current thread, and nothing inside it suspends.
     */
    suspend fun openMessenger(view: View, parent: ViewContext?, contactId: String?) {
        val context = LoginContext(parent ?: rootContext)
        context.inline = true

        if (contactId == null) {
            val id = R.id.messengerFragment
            val dest = Bundle()
            dest.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(context.createContext(), null)
            )
            view.findContentNavController().navigateSafe(id, dest)
        } else {
            withContext(Dispatchers.Unconfined) {
                val dest = Bundle()
                dest.putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(
                        context.createContext(),
                        mapOf("contactId" to contactId).toJsonMapString()
                    )
                )
                view.findContentNavController().navigateSafe(R.id.messengerFragment, dest)
            }
        }
    }

    /**
     * A NotificationsCard is built on the given context, or on the root if that is null. If a tab
     * of the current activity matches it, that tab is selected and no screen is pushed. Otherwise
     * the card is marked inline and the notification center is opened.
     */
    suspend fun openNotificationCenter(view: View, cxt: ViewContext?) {
        val context = NotificationsCard(cxt ?: rootContext)

        // If notifications is on a tab - navigate to that
        val match = findTabIndexMatchingContext(context)
        if (match != null) {
            navigateToTab(match)
        } else {
            context.inline = true
            val id = R.id.notificationCenterFragment
            val dest = Bundle()
            dest.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(context.createContext(), null)
            )
            view.findContentNavController().navigateSafe(id, dest)
        }
    }

    /**
     * Fire-and-forget entry point for callers that cannot suspend. Whatever handleSelect decides
     * (a tab, a screen, a browser or a log line) happens later on GlobalScope.
     */
    fun openContext(onView: View, context: ViewContext) {
        GlobalScope.launch {
            handleSelect(context, onView)
        }
    }

    /**
     * refreshingState is raised on the calling context before the dispatcher switch and cleared in
     * finally. A failing entry-point request therefore still resets it, and the exception still
     * propagates to the caller.
     */
    suspend fun openContentItem(plugin: PluginConfig, view: View) {
        getLoader().refreshingState.set(true)
        withContext(Dispatchers.IO.toDispatcher()) {
            try {
                plugin.open(view)
            } finally {
                getLoader().refreshingState.set(false)
            }
        }
    }

    /**
     * The browser type is resolved in order: the explicit opts, then the app setting
     * "defaultBrowserType" matched against BrowserType codes, then EMBEDDED. The whole body runs
     * on Dispatchers.Main, because it launches UI and navigates.
     */
    suspend fun openPreferredBrowser(
        url: Uri?,
        opts: BrowserType? = null,
        view: View? = null,
    ) {
        withContext(Dispatchers.Main) {
            var browserType = opts
            if (browserType == null) {
                // The stored setting is cast to String and compared with each BrowserType.code. A
                // missing setting or a code that matches no entry leaves browserType null, which
                // the next check turns into EMBEDDED.
                val code = rootContext.store.appSettings.get()
                    ?.valueAt("defaultBrowserType")
                    ?.castTo(String::class.java, true)
                browserType = code?.let { BrowserType.values().firstOrNull { b -> b.code == it } }
            }
            if (browserType == null) {
                browserType = BrowserType.EMBEDDED
            }
            // The type is resolved even for a null url, but a null url returns here, so nothing
            // opens and no analytics event is added.
            if (url == null) {
                return@withContext
            }

            when (browserType) {
                // In-app WebView (the plugin screen)
                BrowserType.WEBVIEW -> {
                    // The WEBVIEW type pushes the plugin screen under a new inline component node
                    // of the root, passing {"url": url} as JSON. With a null view the safe calls
                    // skip navigation, and the analytics event below is still added.
                    val parent = ContentNode(rootContext)
                    parent.inline = true
                    val data = mapOf<String, Any?>(
                        "url" to url.toString()
                    )

                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(parent.createContext(), data.toJsonMapString())
                    )
                    view?.findContentNavController()?.navigateSafe(R.id.pluginFragment, dest)
                }

                // Custom tabs
                BrowserType.EMBEDDED -> {
                    try {
                        // The first attempt asks the platform session service for a custom-tabs
                        // session. The tab is built with that session and launched once the
                        // launcher supplies an activity. If connect throws, the catch launches a
                        // custom tab without a session. If that launch also throws, a fixed
                        // English error dialog is shown.
                        rootContext.platform.services.sessions.connect { _, session ->
                            getActivityLauncher().launch(object : ActivityCallback {
                                override fun onActivity(activity: FragmentActivity) {
                                    CustomTabsIntent.Builder(session)
                                        .applyStyling(activity)
                                        .build()
                                        .launchUrl(activity, url)
                                }
                            })
                        }
                    } catch (err: Throwable) {
                        try {
                            getActivityLauncher().launch(object : ActivityCallback {
                                override fun onActivity(activity: FragmentActivity) {
                                    val customTabsIntent = CustomTabsIntent.Builder()
                                        .applyStyling(activity)
                                        .build()
                                    customTabsIntent.launchUrl(activity, url)
                                }
                            })
                        } catch (err2: Throwable) {
                            getDialogs().showDialog(
                                AlertParams(
                                    "Error",
                                    "No compatible browser set as default, or error connecting to browser",
                                    "OK"
                                )
                            )
                        }
                    }
                }

                // External browser
                BrowserType.EXTERNAL -> {
                    getActivityLauncher().launch(object : ActivityCallback {
                        override fun onActivity(activity: FragmentActivity) {
                            // ACTION_VIEW starts only when the package manager resolves a handling
                            // activity. With no handler the call does nothing and shows no
                            // message.
                            val intent = Intent(Intent.ACTION_VIEW, url)
                            val applicationContext = activity.applicationContext
                            if (intent.resolveActivity(applicationContext.packageManager) != null) {
                                activity.startActivity(intent)
                            }
                        }
                    })
                }
            }

            // The item string holds the two fields specific to this event. prependIndent indents
            // it, and it is spliced after the shared fields, so the message is JSON text built
            // purely by string templates. The url is written between quotes as-is, and "online" is
            // the literal text "{online}".
            val item = """
      "type": "browser_action",
      "item": "$url"
    """.trimIndent()
            // "tz" is the UTC offset for the current instant, negated and in minutes. getOffset
            // returns milliseconds, integer division by 60000 gives minutes, and *-1 flips the
            // sign. For UTC+2: 7200000 / 60000 = 120, so tz = -120.
            getAnalytics().add(
                AnalyticsEventData(
                    message = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${item.prependIndent("    ")}
  }
""".trimIndent()
                )
            )
        }
    }

    /**
     * Opens search synchronously under the given context with no extra data.
     */
    fun openSearch(onView: View, context: ViewContext) {
        val id = R.id.searchFragment
        val dest = Bundle()
        dest.putParcelable(
            "navDestinationVariables",
            NavDestinationVariables(context.createContext(), null)
        )
        onView.findContentNavController().navigateSafe(id, dest)
    }

    /**
     * A "name" in params selects a settings config from the store. A config without "sections"
     * counts as a single table: its first parsed module is opened directly through onItemClick,
     * and the method returns. Every other case falls through to settingsFragment with the raw
     * params serialized: no name, no stored config, a config with sections, or a single table
     * whose modules parse to nothing.
     */
    fun openSettings(onView: View, params: Map<String, Any?>?) {
        // Here we load either a settings index, or a single table config
        val name = params?.valueAt("name")?.castTo(String::class.java, true)
        val conf = name?.let { rootContext.store.getSettings(it) }
        val sections = conf?.valueAt("sections")?.castTo(List::class.java, true)

        // If single table, config is applied here
        if (conf != null && sections == null) {
            val table = SettingsTable.fromTableData(conf, rootContext)
            val tableSingle = SettingsTable.parseModules(
                JsonValue(conf),
                table,
                rootContext.platform.conditions
            ).firstOrNull()
            if (tableSingle != null) {
                table.onItemClick(tableSingle, onView, true)
                return
            }
        }

        // The settings screen is rooted at a new inline component node of the root node, not at
        // any caller context.
        val context = ContentNode(rootContext)
        context.inline = true

        val id = R.id.settingsFragment
        val dest = Bundle()
        dest.putParcelable(
            "navDestinationVariables",
            NavDestinationVariables(context.createContext(), params?.toJsonMapString())
        )
        onView.findContentNavController().navigateSafe(id, dest)
    }

    /**
     * The basic table screen reads two keys: the navigation variables and
     * "BASIC_TABLE_PARCELABLE". When hasTable() is true but table() returns null, a null
     * parcelable is stored under that key. Without a table, a dialog built from the localizer is
     * shown instead.
     */
    fun openSurvey(
        survey: SurveyInsert,
        context: ViewContext,
        onView: View
    ) {
        if (survey.hasTable()) {
            val dest = Bundle()
            dest.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(context.createContext(), null)
            )
            dest.putParcelable(
                "BASIC_TABLE_PARCELABLE",
                survey.table()?.let {
                    SurveyTableParcelable(parcelableInsert = it)
                }
            )
            val id = R.id.basicTableFragment
            onView.findContentNavController().navigateSafe(id, dest)
        } else {
            getDialogs().showDialog(AlertParams.create(getLocalizer()))
        }
    }

    /**
     * Walks the "sections" of the "main" settings and their "modules", looking for the module
     * whose "type" code maps to BasicTableType.USER_PROFILE. Missing settings or sections return
     * silently, and a section without modules is skipped. The module's "params" become the
     * destination data, and its title comes from SettingsTable.moduleTitle.
     */
    fun openUserProfile(onView: View, initiateFullRefresh: Boolean?) {
        val settings = rootContext.store.getSettings("main") ?: return
        val sections = settings.valueAt("sections").castTo(List::class.java, true) ?: return

        for (section in sections) {
            // Section and module entries are cast to maps without a check; the file-level
            // suppression covers these casts. A non-map entry throws ClassCastException.
            val modules = (section as Map<String, Any?>).valueAt("modules")
                .castTo(List::class.java, true) ?: continue
            for (module in modules) {
                val moduleMap = module as Map<String, Any?>
                val code = moduleMap.valueAt("type").castTo(String::class.java, true)
                val type = code?.let { BasicTableType.values().firstOrNull { t -> t.code == it } }

                if (type == BasicTableType.USER_PROFILE) {
                    val data = moduleMap.valueAt("params").castTo(Map::class.java, true) as Map<String, Any?>?
                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(rootContext.createContext(), data?.toJsonMapString())
                    )

                    // Only initiateFullRefresh == true takes the edit screen and returns at the
                    // first match; false and null both take userProfileFragment. Both paths put
                    // initiateFullRefreshIfNeeded = true in the bundle.
                    if (initiateFullRefresh == true) {
                        dest.putString("title", SettingsTable.moduleTitle(type, moduleMap, rootContext))
                        dest.putBoolean("initiateFullRefreshIfNeeded", true)
                        onView.findContentNavController().navigateSafe(R.id.editUserProfileFragment, dest)
                        return
                    }
                    dest.putString("title", SettingsTable.moduleTitle(type, moduleMap, rootContext))
                    dest.putBoolean("initiateFullRefreshIfNeeded", true)
                    onView.findContentNavController().navigateSafe(R.id.userProfileFragment, dest)
                }
            }
        }
    }

    // Connects to the activity and selects the tab
    suspend fun navigateToTab(index: Int) = suspendCoroutine<Unit> { continuation ->
        getActivityLauncher().launch(object : ActivityCallback {
            // The coroutine resumes only when the launcher delivers an activity. If that activity
            // is not a TabNavigation, no tab is selected, but the coroutine still resumes.
            override fun onActivity(activity: FragmentActivity) {
                (activity as? TabNavigation)?.selectTab(index)
                continuation.resume(Unit)
            }
        })
    }

    // Returns the item that follows the first occurrence of the given item
    fun getItemAfter(
        data: List<String>,
        channelId: String
    ): String? {
        // Example: data ["a","12","c","7"] with "a". dropWhile keeps ["a","12","c","7"], drop(1)
        // leaves ["12","c","7"], and the result is "12". An absent item, or one in the last
        // position, gives null.
        return data.dropWhile {
            it != channelId
        }.drop(1).firstOrNull()
    }

    /**
     * The result is written inside the activity callback and read only after resume, so the value
     * reflects the activity delivered by the launcher. The result is null when that activity is
     * not a TabNavigation or when no tab matches.
     */
    suspend fun findTabIndexMatchingContext(context: ViewContext): Int? {
        var result: Int? = null
        suspendCoroutine<Unit> { continuation ->
            getActivityLauncher().launch(object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    result = (activity as? TabNavigation)?.findTabIndex(context)
                    continuation.resume(Unit)
                }
            })
        }
        return result
    }

    /**
     * Works the same way as findTabIndexMatchingContext, but returns the matching Tab itself
     * rather than its index.
     */
    suspend fun findTabMatchingContext(context: ViewContext): Tab? {
        var result: Tab? = null
        suspendCoroutine<Unit> { continuation ->
            getActivityLauncher().launch(object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    result = (activity as? TabNavigation)?.findTab(context)
                    continuation.resume(Unit)
                }
            })
        }
        return result
    }

    /**
     * A matching tab always wins: the context is then shown by switching tabs and never pushed as
     * a screen. Otherwise the type checks run in order and only the first matching branch is
     * taken. A context of none of the listed types is only logged.
     */
    suspend fun handleSelect(
        ctx: ViewContext,
        view: View
    ) {
        Log.d("Navigation", "handleSelectOnContext")

        val index = findTabIndexMatchingContext(ctx)
        if (index != null) {
            navigateToTab(index)

        } else if (ctx is ChannelContext) {
            handleSelectOnChannelContext(ctx, view, null)

        } else if (ctx is ArticleContext) {
            handleArticleComponent(ctx, view)

        } else if (ctx is AdNode) {
            handleSelectOnAd(ctx, view)

        } else if (ctx is ComponentNode) {
            // ComponentNode.open is the private extension below; the Unconfined dispatcher starts
            // it on the current thread.
            withContext(Dispatchers.Unconfined) {
                ctx.open(view)
            }

        } else if (ctx is ProfileContext) {
            handleSelectOnProfile(ctx, view)
        } else {
            Log.w("Navigation", "No handler")
        }
    }

    /**
     * The ad_click event is recorded before any attempt to open the ad, so it is added even when
     * the ad cannot be handled. An in-app ad opens a PluginConfig built from its url and its
     * parent's store. Any other ad opens in the preferred browser, and no view is passed. Missing
     * urls or configs fall through to the warning.
     */
    suspend fun handleSelectOnAd(
        cxt: AdNode,
        view: View
    ) {
        val ad = cxt.ad

        // adId is interpolated without quotes, so it appears in the JSON text exactly as its
        // string form.
        val item = """
      "type": "ad_click",
      "item": ${ad.adId}
    """.trimIndent()
        getAnalytics().add(
            AnalyticsEventData(
                message = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${item.prependIndent("    ")}
  }
""".trimIndent()
            )
        )

        if (ad.openInApp) {
            val target = ad.url
            val plugin = if (target != null) PluginConfig.create(target, ad.parent.store) else null
            if (plugin != null) {
                openContentItem(plugin, view)
                return
            }
        } else {
            val adUrl = ad.url
            if (adUrl != null) {
                openPreferredBrowser(Uri.parse(adUrl.toString()))
                return
            }
        }

        Log.w("ContentNavigation", "Could not handle this ad: ${ad.adId}")
    }

    /**
     * Looks in the local database first, matching the channel when one is given, and asks the
     * backend by id only on a miss. A found article is marked inline and goes through
     * handleSelect, which may still switch to a tab. If neither source has it, the
     * article-not-found dialog appears.
     */
    suspend fun handleSelectOnArticle(
        id: Long,
        channelId: Long?,
        view: View
    ) {
        Log.d("Navigation", "handleSelectOnArticle: a:$id/c:$channelId")

        var context: ArticleContext? = loadArticleFromDatabase(
            articleId = id,
            channelId = channelId
        )
        if (context == null) {
            context = loadArticleFromBackend(id)
        }

        if (context != null) {
            context.inline = true
            handleSelect(context, view)
        } else {
            getDialogs().showDialog(AlertParams.articleNotFound(getLocalizer()))
        }
    }

    /**
     * URL components open their link in the preferred browser. That is done on GlobalScope because
     * this function does not suspend. ARTICLE_DETAIL becomes inline when either it or its parent
     * already is: for example, a parent with inline true and an article with false gives true.
     * ARTICLE_DETAIL_POPUP keeps its own flag. Other component types are only logged.
     */
    fun handleArticleComponent(cxt: ArticleContext, view: View) {
        when (cxt.componentType) {
            // External link
            ChannelComponentType.URL -> {
                val link = cxt.link
                if (link != null) {
                    val uri = Uri.parse(link)
                    if (uri != null) {
                        GlobalScope.launch {
                            openPreferredBrowser(uri, null, view)
                        }
                    }
                }
            }

            // Article detail / article unit
            ChannelComponentType.ARTICLE_DETAIL, ChannelComponentType.ARTICLE_DETAIL_POPUP -> {
                if (cxt.componentType == ChannelComponentType.ARTICLE_DETAIL) {
                    cxt.inline = cxt.parent?.inline == true || cxt.inline
                }
                val id = R.id.to_articleDetailFragment
                val dest = Bundle()
                dest.putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(cxt.createContext(), null)
                )
                view.findContentNavController().navigateSafe(id, dest)
            }

            else -> {
                Log.w("Navigation", "ComponentType.${cxt.componentType} is not implemented for articles!")
            }
        }
    }

    /**
     * Returns null when the channel is not stored; a found channel is always parented to the root
     * node.
     */
    suspend fun loadChannelFromDatabase(channelId: Long): ChannelContext? {
        return getDatabase().userDao.getChannelById(channelId)?.let {
            ChannelContext(it, rootContext)
        }
    }

    /**
     * Uses the same pattern as loadExternalArticleFromBackend, with a numeric id. Failures are
     * logged and return null, and refreshingState is reset in finally.
     */
    suspend fun loadArticleFromBackend(articleId: Long): ArticleContext? {
        var context: ArticleContext? = null
        try {
            getLoader().refreshingState.set(true)
            val pot = getArticleLoader().downloadArticle(articleId)

            val channel = getDatabase().userDao.getChannelsById(listOf(pot.article.channelId)).firstOrNull()
            val parent = channel?.let { ChannelContext(it, rootContext) }
            context = ArticleContext.create(pot, parent ?: rootContext)

        } catch (err: Throwable) {
            Log.w("Navigation", "Failed to download article", err)
        } finally {
            getLoader().refreshingState.set(false)
        }
        return context
    }

    /**
     * A channel already in the database goes through handleSelect, including the tab check. On a
     * miss the loader does a full refresh, the lookup is retried, and refreshingState is cleared
     * in finally. An exception from refresh is not caught and propagates. A channel found after
     * the refresh goes straight to handleSelectOnChannelContext, skipping the tab check.
     */
    suspend fun handleSelectOnChannelId(channelId: Long, view: View) {
        Log.d("Navigation", "handleSelectOnChannel: $channelId")

        val ctx = loadChannelFromDatabase(channelId)
        if (ctx != null) {
            handleSelect(ctx, view)
            return
        }

        // Not stored yet - refresh the content and look again
        getLoader().refreshingState.set(true)
        val loaded = try {
            getLoader().refresh()
            loadChannelFromDatabase(channelId)
        } finally {
            getLoader().refreshingState.set(false)
        }

        if (loaded == null) {
            getDialogs().showDialog(
                AlertParams.fromKeys(
                    getLocalizer(),
                    StringKey.CHANNEL_NOT_FOUND_TITLE,
                    StringKey.CHANNEL_NOT_FOUND_MESSAGE
                )
            )
            return
        }
        handleSelectOnChannelContext(loaded, view, null)
    }

    /**
     * Two phases: first a collectionSelected analytics event, then routing on componentType. The
     * passed controller is used when given, otherwise the view's. The thumb survey and poll,
     * OBVAVEX and TICKET branches always call view.findContentNavController() directly.
     */
    suspend fun handleSelectOnChannelContext(
        context: ChannelContext,
        view: View,
        nav: NavController?
    ) {
        Log.d("Navigation", "handleSelectOnChannelContext: " + context.channel.id)
        when (context.channel.category) {
            "filtered_channel" -> {
                // A "filtered_channel" category is cast to FilteredChannel; any other channel
                // class with that category throws ClassCastException. The source ids use
                // List.toString, so ids 3 and 5 are written as [3, 5].
                val filtered = context.channel as FilteredChannel
                val sourceIds = filtered.sources.map { it.id }
                val item = """
      "type": "collectionSelected",
      "item": ${filtered.id},
      "item_type": "platform_channel",
      "extra": {
        "sources": $sourceIds
      }
    """.trimIndent()
                getAnalytics().add(
                    AnalyticsEventData(
                        message = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${item.prependIndent("    ")}
  }
""".trimIndent()
                    )
                )
            }

            else -> {
                val item = """
      "type": "collectionSelected",
      "item": ${context.channel.id},
      "item_type": "platform_channel"
    """.trimIndent()
                getAnalytics().add(
                    AnalyticsEventData(
                        message = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${item.prependIndent("    ")}
  }
""".trimIndent()
                    )
                )
            }
        }

        val controller = nav ?: view.findContentNavController()
        val componentType = context.componentType
        when (componentType) {
            // Magazine, or a thumb insert configured for the channel
            ChannelComponentType.MAGAZINE -> {
                // Each configured insert is created against the channel context, and the first
                // active ComponentInsert whose params "component" equals "thumb" is chosen. Any
                // chosen thumb ends the handling, even an unsupported one, which is only logged.
                val thumb = rootContext.inserts.configs()
                    ?.mapNotNull { Insert.create(it, context) }
                    ?.firstOrNull {
                        it.isActive() && it is ComponentInsert &&
                            it.params()?.valueAt("component")?.castTo(String::class.java, false) == "thumb"
                    }
                if (thumb != null) {
                    if (thumb is SurveyInsert) {
                        openSurvey(thumb, context, view)
                    } else if (thumb is PollInsert) {
                        val dest = Bundle()
                        dest.putParcelable(
                            "navDestinationVariables",
                            NavDestinationVariables(context.createContext(), null)
                        )
                        dest.putParcelable(
                            "BASIC_TABLE_PARCELABLE",
                            thumb.table()?.let { PollTableParcelable(parcelableInsert = it) }
                        )
                        view.findContentNavController().navigateSafe(R.id.basicTableFragment, dest)
                    } else {
                        Log.e("ContentNavigation", "Insert not supported on thumb")
                    }
                    return
                }

                // The article count is read on the IO dispatcher. When it is not positive, total
                // becomes the magazine's fixed items plus the context's inserts. Example: 0
                // articles, 1 fixed item and 0 inserts give a total of 1.
                val count = withContext(Dispatchers.IO) { context.database.feedDao.countArticles(context.channel.id, context.channel.category) }
                val total = if (count > 0) {
                    count
                } else {
                    val insertCount = context.inserts.forContext(context).size
                    MagazineLayout(context, null).fixedItems().size + insertCount + count
                }

                // More than one item always opens the magazine. Exactly one item opens it only for
                // a social wall or a channel of type "filtered_channel". The remaining single-item
                // case is opened as an article further down.
                if (total > 1 ||
                    (total == 1 && (SocialWall(context).isSocialWall() || context.channel.type == "filtered_channel"))
                ) {
                    context.inline = true
                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(context.createContext(), null)
                    )
                    controller.navigateSafe(R.id.to_magazineFragment, dest)
                    return
                }

                // A total of 0 or below is handled here. A social wall shows an empty-channel
                // dialog whose positive button opens a new post. A filtered channel still opens
                // the magazine. Any other channel shows the channel-empty dialog.
                if (total != 1) {
                    if (SocialWall(context).isSocialWall()) {
                        val title = context.channel.title
                        val localize = getLocalizer()
                        getDialogs().showDialog(
                            AlertParams(
                                localize.getText(StringKey.SOCIAL_WALL_EMPTY_CHANNEL_TITLE),
                                localize.getText(StringKey.SOCIAL_WALL_EMPTY_CHANNEL_MESSAGE)
                                    .replace("%s", title ?: localize.getText(StringKey.CHANNEL)),
                                localize.getText(StringKey.OK),
                                localize.getText(StringKey.CANCEL)
                            ),
                            DialogInterface.OnClickListener { _, _ -> openEditPost(view, context, null) }
                        )
                        return
                    }
                    if (context.channel.type == "filtered_channel") {
                        context.inline = true
                        val dest = Bundle()
                        dest.putParcelable(
                            "navDestinationVariables",
                            NavDestinationVariables(context.createContext(), null)
                        )
                        controller.navigateSafe(R.id.to_magazineFragment, dest)
                        return
                    }
                    getDialogs().showDialog(
                        AlertParams.fromKeys(
                            getLocalizer(),
                            StringKey.CHANNEL_EMPTY_TITLE,
                            StringKey.CHANNEL_EMPTY_MESSAGE
                        )
                    )
                    return
                }

                // A single article - open it directly
                val first = withContext(Dispatchers.IO) { context.database.feedDao.findFirstSorted(context.channel.id, context.channel.category) }
                val article = first?.let { ArticleContext.fromArticleWithSource(it, context) }
                if (article != null) {
                    article.inline = true
                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(article.createContext(), null)
                    )
                    controller.navigateSafe(R.id.to_articleDetailFragment, dest)
                    return
                }
                context.inline = true
                val dest = Bundle()
                dest.putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(context.createContext(), null)
                )
                controller.navigateSafe(R.id.to_magazineFragment, dest)
            }

            // Index
            ChannelComponentType.INDEX -> {
                // The index screen gets the channel's params serialized as JSON; null params give
                // null data.
                val params = context.params
                val id = R.id.to_indexFragment
                val dest = Bundle()
                dest.putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(context.createContext(), params?.toJsonMapString())
                )
                controller.navigateSafe(id, dest)
            }

            // External link
            ChannelComponentType.URL -> {
                // toHttpUrlOrNull accepts only http and https links, so a missing or otherwise
                // unparsable link does nothing and logs nothing.
                context.channel.link?.toHttpUrlOrNull()?.also {
                    handleSelectOnExternalUrl(it, view)
                }
            }

            // Agenda
            ChannelComponentType.MASTER_DETAIL -> {
                // The agenda list opens when settings for the channel's "agenda" are stored, or,
                // even without any, when the channel type is "agenda". Anything else is only
                // logged.
                val items = getDatabase().settings().fetch(context.channel.id, context.channel.category, "agenda")
                if (items.isNotEmpty()) {
                    context.inline = true
                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(context.createContext(), null)
                    )
                    controller.navigateSafe(R.id.agendaItemsListFragment, dest)
                    return
                }
                if (context.channel.type == "agenda") {
                    context.inline = true
                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(context.createContext(), null)
                    )
                    controller.navigateSafe(R.id.agendaItemsListFragment, dest)
                    return
                }
                Log.w("ContentNavigation", "MASTER_DETAIL is only supported for Agenda channels")
            }

            // Plugin
            ChannelComponentType.PLUGIN -> {
                // A PluginConfig built from the channel params takes precedence. Otherwise the
                // channel's plugin link is used when it parses as an http(s) url. Without either,
                // only a warning is logged.
                val params = context.params
                if (params != null) {
                    val plugin = PluginConfig.fromParams(params, context.store, null)
                    if (plugin != null) {
                        openContentItem(plugin, view)
                        return
                    }
                }
                val pluginUrl = context.channel.pluginLink?.toHttpUrlOrNull()
                if (pluginUrl != null) {
                    openContentItem(PluginConfig.create(pluginUrl, context.store), view)
                    return
                }
                Log.w("ContentNavigation", "No url or params for plugin found")
            }

            // People finder
            ChannelComponentType.OBVAVEX -> {
                // A null feature context is only logged; nothing is shown to the user.
                val feature = rootContext.store.obvaVex.getFeatureContext(context)
                if (feature != null) {
                    feature.inline = true
                    val id = R.id.obvaVexFragment
                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(feature.createContext(), null)
                    )
                    view.findContentNavController().navigateSafe(id, dest)
                } else {
                    Log.e("ContentNavigation", "Error getting ObvaVex context, or feature is disabled")
                }
            }

            // Ticket
            ChannelComponentType.TICKET -> {
                // The ticket is looked up in two places. First, when the channel info names a
                // TICKET_FIELD, the user profile string "tickets.<field>" is used, so a field
                // "main" reads "tickets.main". If that is missing, the channel's own TICKET info
                // is used. The resulting text is passed to the ticket screen as "qrCodeText", and
                // without one a ticket-not-found dialog appears.
                var ticket: String? = null
                val field = context.channel.getInfoProperty(ChannelInfo.TICKET_FIELD)
                    ?.castTo(String::class.java, false)
                if (field != null) {
                    ticket = getUserProfileSource().user?.getProfileString("tickets.$field")
                }
                if (ticket == null) {
                    ticket = context.channel.getInfoProperty(ChannelInfo.TICKET)?.castTo(String::class.java, false)
                }

                if (ticket != null) {
                    val id = R.id.ticketFragment
                    val data = mapOf<String, Any?>(
                        "qrCodeText" to ticket
                    )

                    val dest = Bundle()
                    dest.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(context.createContext(), data.toJsonMapString())
                    )
                    view.findContentNavController().navigateSafe(id, dest)
                    return
                }
                getDialogs().showDialog(
                    AlertParams.fromKeys(
                        getLocalizer(),
                        StringKey.TICKET_NOT_FOUND_TITLE,
                        StringKey.TICKET_NOT_FOUND_TEXT
                    )
                )
            }

            else -> Log.w("Navigation", "Component type $componentType is not supported.")
        }
    }

    /**
     * Checks run in order. Hosts in the app's universal-link domains go to the universal-link
     * handler. A scheme matching a UrlScheme code is handled by scheme. When not inline, a stored
     * article with this exact link is opened. Everything else opens in the preferred browser.
     */
    suspend fun handleSelectOnExternalUrl(
        link: HttpUrl,
        view: View,
        inline: Boolean = false
    ) {
        Log.d("Navigation", "handleSelectOnExternalUrl: $link")

        // Links to our own domains are universal links
        if (link.host in BuildConfig.APP_UNIVERSAL_LINK_DOMAINS) {
            handleSelectOnUniversalLink(link, view)
            return
        }

        val scheme = UrlScheme.values().firstOrNull { s -> s.code == link.scheme }
        if (scheme != null) {
            when (scheme) {
                // Cached-file and show-image links are accepted and deliberately produce no action
                // here.
                UrlScheme.CACHED_FILE_SCHEME, UrlScheme.SHOW_IMAGE_SCHEME -> {}

                // The destination is passed in the 'url' query parameter
                UrlScheme.EXTERNAL_URL_SCHEME -> {
                    // The real destination is the "url" query parameter. When it is absent,
                    // openPreferredBrowser receives null and returns without opening anything.
                    val url = Uri.parse(link.toString())?.getQueryParameter("url")
                    openPreferredBrowser(url?.let { Uri.parse(it) })
                }

                else -> {
                    Log.w("Navigation", "The $scheme is not handled here.")
                }
            }
            return
        }

        var existing: ArticleBundle? = null
        if (!inline) {
            existing = getDatabase().feedDao.findByLink(link.toString()).firstOrNull()
        }
        // A stored article whose channel is no longer in the database yields a null context. In
        // that case nothing is opened, and the browser fallback is skipped as well.
        if (existing != null) {
            val context = generateArticleContextFor(existing)
            if (context != null) {
                handleArticleComponent(context, view)
            }
            return
        }

        // handled is false on both branches, so every link that reaches this point opens in the
        // preferred browser with the default browser type.
        val handled = if (inline) {
            false
        } else {
            withContext(Dispatchers.IO.toDispatcher()) {
                false
            }
        }

        if (!handled) {
            openPreferredBrowser(Uri.parse(link.toString()))
        }
    }

    /**
     * Pushes the profile detail screen for the given context, with no extra data.
     */
    fun handleSelectOnProfile(context: ViewContext, view: View) {
        val id = R.id.profileDetailFragment
        val dest = Bundle()
        dest.putParcelable(
            "navDestinationVariables",
            NavDestinationVariables(context.createContext(), null)
        )
        view.findContentNavController().navigateSafe(id, dest)
    }

    /**
     * Path checks run in order: "newsletter", then a short link after "e", then "search", then
     * "start", then article or channel ids when no "tab" segment is present, and finally a tab
     * index. The first match returns.
     */
    suspend fun handleSelectOnUniversalLink(link: HttpUrl, view: View) {
        Log.d("Navigation", "handleSelectOnUniversalLink: $link")

        // Check if this universal link is to a newsletter
        if (link.pathSegments.contains("newsletter")) {
            val params = link.queryParameter("view")
            if (params == null) {
                Log.w("Navigation", "Path contains 'newsletter', but data passed is not valid")
                return
            }
            // The "view" parameter is Base64-decoded as UTF-8 JSON. Invalid Base64
            // (IllegalArgumentException) or invalid JSON (JSONException) is not caught and
            // propagates to the caller.
            val decoded = String(
                Base64.decode(params, Base64.DEFAULT),
                Charsets.UTF_8
            )
            val data = JSONObject(decoded)
            // optLong's -1 default marks a missing value, so "article" becomes its number as a
            // string, or "" when absent. The event fields are added to the decoded object itself,
            // so every decoded key is kept in the analytics message.
            data.put("article", data.optLong("article", -1L).takeIf { x -> x != -1L }?.toString() ?: "")
            data.put("type", "click")
            data.put("cdate", System.currentTimeMillis())
            data.put("tz", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1)
            data.put("deployType", "production")
            data.put("msgtype", "newsletter")
            data.put("online", "{online}")
            getAnalytics().add(AnalyticsEventData(message = data.toString()))

            // "article" is read again after being rewritten as a string; optLong parses numeric
            // strings. Example: 42 becomes "42" and reads back as 42, while "" fails to parse,
            // gives -1, and becomes null.
            val articleId = data.optLong("article", -1L).takeIf { x -> x != -1L }
            val channelId = data.optLong("channel", -1L).takeIf { x -> x != -1L }
            // A channel id without an article opens the channel. An article id opens the article,
            // with the channel id as an optional filter. With neither, the link is only logged.
            if (articleId == null && channelId != null) {
                handleSelectOnChannelId(channelId, view)
                return
            }
            if (articleId != null) {
                handleSelectOnArticle(articleId, channelId, view)
                return
            }
            Log.w("Navigation", "Cannot read article / channel ids from link: $link")
            return
        }

        // Short links carry an external id after the 'e' segment
        val shortLink = link.pathSegments.dropWhile { it != "e" }
        if (shortLink.size > 1) {
            val externalId = parseExternalId(getItemAfter(link.pathSegments, "e"))
            if (externalId == null) {
                Log.w("Navigation", "Expected external id on link: $link")
                return
            }
            val context = loadExternalArticleFromBackend(externalId)
            if (context != null) {
                handleSelect(context, view)
            } else {
                getDialogs().showDialog(AlertParams.articleNotFound(getLocalizer()))
            }
            return
        }

        if (link.pathSegments.contains("search")) {
            openSearch(view, rootContext)
            return
        }

        // Suspends until the launcher delivers an activity, waits a fixed 200 ms, and then pops
        // the content back stack to its start.
        if (link.pathSegments.contains("start")) {
            // Wait until the activity is available
            suspendCoroutine<Unit> { continuation ->
                getActivityLauncher().launch(object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        continuation.resume(Unit)
                    }
                })
            }
            delay(200L)
            view.findContentNavController().popToStart(false)
            return
        }

        // Without a "tab" segment, the ids come after "a" and "c". Example: /a/42/c/7 gives
        // article 42 in channel 7. Segments that are not numeric become null. If neither id is
        // present, the link opens in the preferred browser, unlike the newsletter case, which only
        // logs.
        if (!link.pathSegments.contains("tab")) {
            val articleId = getItemAfter(link.pathSegments, "a")?.toLongOrNull()
            val channelId = getItemAfter(link.pathSegments, "c")?.toLongOrNull()
            if (articleId == null && channelId != null) {
                handleSelectOnChannelId(channelId, view)
                return
            }
            if (articleId != null) {
                handleSelectOnArticle(articleId, channelId, view)
                return
            }
            Log.w("Navigation", "Cannot read article / channel ids from link: $link")
            openPreferredBrowser(Uri.parse(link.toString()))
            return
        }

        // Example: /tab/2 selects tab 2. A missing or non-integer value after "tab" is only
        // logged.
        val tab = getItemAfter(link.pathSegments, "tab")?.toIntOrNull()
        if (tab != null) {
            navigateToTab(tab)
            return
        }
        Log.w("Navigation", "Expected tab index on link: $link")
    }

    /**
     * Without a channel id, the article's own stored channel is used through
     * generateArticleContextFor. With one, the article must exist in that channel and the channel
     * must be stored; otherwise the result is null.
     */
    suspend fun loadArticleFromDatabase(
        articleId: Long,
        channelId: Long?
    ): ArticleContext? {
        val articles = getDatabase().feedDao
        if (channelId == null) {
            val existing = articles.findById(articleId) ?: return null
            return generateArticleContextFor(existing)
        }

        val existing = articles.findByIdAndChannel(articleId, channelId) ?: return null
        val channel = getDatabase().userDao.getChannelById(channelId) ?: return null
        return ArticleContext.fromArticleWithSource(existing, ChannelContext(channel, rootContext))
    }

    /**
     * The bundle's article, source and tags are rebuilt into an ArticleDetail under a
     * ChannelContext for the article's own channel. The result is null when that channel is not
     * stored.
     */
    suspend fun generateArticleContextFor(existing: ArticleBundle): ArticleContext? {
        val channel = getDatabase().userDao.getChannelById(existing.article.channelId)
        if (channel != null) {
            val parent = ChannelContext(channel, rootContext)
            return ArticleContext.create(
                ArticleDetail(existing.article, existing.source, existing.tags),
                parent
            )
        }

        return null
    }

    /**
     * Opens a component context's screen. The notifications card opens the notification center
     * under the card's parent; no other component has a screen of its own.
     */
    private suspend fun ComponentNode.open(view: View) {
        if (this is NotificationsCard) {
            openNotificationCenter(view, parent)
        } else {
            Log.w("Navigation", "No screen for component context")
        }
    }

    /**
     * Asks the plugin's url for its entry point (redirect=false) and opens the answer's
     * "entrypointUrl" in the plugin's browser type. An answer without one opens nothing.
     */
    private suspend fun PluginConfig.open(view: View) {
        val request = url.newBuilder().addQueryParameter("redirect", false.toString()).build()
        val answer = rootContext.platform.app.platformServices
            .create(request.resolve("/").toString(), PluginEntryPointService::class.java)
            .fetchEntryPoint(request.toString())
        // A missing or non-string "entrypointUrl" returns without opening anything and without a
        // message. Otherwise the url opens with the plugin's browserType, which falls back to the
        // default when null.
        val entrypointUrl = answer.valueAt("entrypointUrl").castTo(String::class.java, true) ?: return
        openPreferredBrowser(Uri.parse(entrypointUrl), browserType, view)
    }

    /**
     * Each getter reads the root node on every call rather than caching. getLoader resolves to
     * rootContext.app, the object whose refreshingState and refresh are used above.
     */
    fun getDialogs() = rootContext.dialogs
    fun getAnalytics() = rootContext.analytics
    fun getLoader() = rootContext.app
    fun getActivityLauncher() = rootContext.launcher
    fun getDatabase() = rootContext.database
    fun getLocalizer() = rootContext.localizer
    fun getArticleLoader() = rootContext.timeline
    fun getUserProfileSource() = rootContext.userProfile
}
