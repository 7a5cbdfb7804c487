package com.renmetix.androidcore.content

import app.agenda.ArticleContext
import app.agenda.ChannelComponentType
import app.agenda.CollectionNode
import app.agenda.RootNode
import app.agenda.ViewContext
import app.analytics.AnalyticsEventData
import app.article.detail.UrlScheme
import app.browser.ChromeTabsConnection
import app.browser.plugin.BrowserType
import app.browser.plugin.PluginConfig
import app.channel.dao.ChannelDao2
import app.channel.dao.ChannelRepository
import app.channel.empty.MagazineLayout
import app.channel.model.Channel
import app.channel.model.Source
import app.config.RemoteConfig
import app.core.AppComponents
import app.core.CoreApplicationModel
import app.core.CoreLiveData
import app.core2.ProfilePlatform
import app.engine.user.User
import app.engine.user.UserProfileRepository
import app.feature.obvavex.AppSettings
import app.feature.obvavex.ObvaVexConfiguration
import app.i18n.StringKey
import app.i18n.Translator
import app.insert.Insert
import app.insert.ParcelableInsert
import app.insert.ad.AdInsert
import app.insert.poll.PollInsertData
import app.insert.poll.PollSectionInsert
import app.json.valueAt
import app.schedule.ScheduleRepository
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import com.renmetix.androidcore.util.ActivityCallback
import e.a.a.b.timeline.TimelineClient
import okhttp3.HttpUrl
import retrofit2.http.GET
import retrofit2.http.Url

/*
 * The services and lookups ContentNavigation reaches by the names it uses: the root context's app
 * services (each read from the root's platform on every call, like ContentNavigation's own
 * accessors), and the DAO, alert, insert, plugin and download calls of the router.
 */

/** Shows the router's alerts. */
internal val RootNode.dialogs: AlertDialogHelper get() = platform.app.alerts

/** The app model whose refreshing flag the router raises while it loads. */
internal val RootNode.app: CoreApplicationModel get() = platform.app.appModel

/** Runs work on the app's current activity. */
internal val RootNode.launcher: CoreLiveData get() = platform.app.coreLiveData

/** Translates the router's alert texts, following the remote config's language. */
internal val RootNode.localizer: Translator get() = platform.remoteConfig.createRenderer()

/** Downloads articles the database doesn't hold. */
internal val RootNode.timeline: TimelineClient get() = platform.app.timelineClient

/** The signed-in user's profile. */
internal val RootNode.userProfile: UserProfileRepository get() = platform.app.userProfileRepository

/** The signed-in user, or null when nobody is signed in or the profile isn't loaded yet. */
internal val UserProfileRepository.user: User? get() = getUserLiveData().value

/** Runs [callback] on the current activity once the activity observes the command. */
internal fun CoreLiveData.launch(callback: ActivityCallback) =
    withActivity { activity -> callback.onActivity(activity) }

/** Shows [params] with no click listener. */
internal fun AlertDialogHelper.showDialog(params: AlertParams) = showDialog(params, null)

/** An alert with the given title and message keys, an OK button and no cancel. */
internal fun AlertParams.Companion.fromKeys(localize: Translator, title: StringKey, message: StringKey) =
    build(localize, title, message)

/** The generic alert shown when something can't be opened. */
internal fun AlertParams.Companion.create(localize: Translator) = unknownError(localize)

/** The stored platform channels with these ids. */
internal suspend fun ChannelRepository.getChannelsById(ids: List<Long>): List<Channel> = getPlatformChannelsByIds(ids)

/** The stored platform channel with this id, or null. */
internal suspend fun ChannelRepository.getChannelById(id: Long): Channel? = getPlatformChannelById(id)

/** The bookmarks channel, created empty the first time it is asked for (the DAO's getLastChannel). */
internal suspend fun ChannelRepository.getBookmarksChannel(): Channel = checkNotNull(getLastChannel())

/** An article's component type comes from its layout config. */
internal val ArticleContext.componentType: ChannelComponentType get() = layoutType

/** The article's own link, which external-link articles open. */
internal val ArticleContext.link: String? get() = article.link

/** A link scheme's code is the scheme it names. */
internal val UrlScheme.code: String get() = scheme

/** The app components the platform was built on. */
internal val ProfilePlatform.services: AppComponents get() = app

/** The Custom Tabs connection, whose session browser tabs reuse. */
internal val AppComponents.sessions: ChromeTabsConnection get() = chromeTabsConnection

/** A new analytics event carrying [message]; its id 0 lets the database assign one. */
internal fun AnalyticsEventData(message: String) = AnalyticsEventData(0L, message)

/** The raw app settings of the remote config. */
internal fun AppSettings.get(): Map<String, Any?> = rawData

/** An ad opens in the app when it is a plugin ad. */
internal val AdInsert.openInApp: Boolean get() = plugin

/** The ad's target url, or null when it has none that parses. */
internal val AdInsert.url: HttpUrl? get() = adUriLazy.value as HttpUrl?

/** The context the ad is shown in. */
internal val AdInsert.parent: ViewContext get() = context

/** A plugin from channel or insert params: a "url", or an "id" and "entryPoint" of the config. */
internal fun PluginConfig.Companion.fromParams(
    params: Map<String, Any?>,
    remoteConfig: RemoteConfig,
    browserType: BrowserType?
): PluginConfig? = PluginConfig.parseFromData(params, remoteConfig, browserType)

/** The people finder's settings: its feature section (config.obvaVex, with its enabled flag), as the refresh reads them. */
internal val RemoteConfig.obvaVex: ObvaVexConfiguration get() = getObvaVexSettings()

/** The people finder's profile collection for [context], or null when the directory is disabled. */
internal suspend fun ObvaVexConfiguration.getFeatureContext(context: ViewContext): CollectionNode? =
    if (isDirectoryEnabled()) getProfilesCollectionContext(context) else null

/** A survey opens as a table when it has sections to show. */
internal fun PollSectionInsert.hasTable(): Boolean = !sections.isNullOrEmpty()

/** The poll or survey as the parcel the basic table screen is opened with. */
internal fun PollInsertData.table(): ParcelableInsert? = toParcelable()

/** The inserts scheduled for the app. */
internal val ViewContext.inserts: ScheduleRepository get() = events

/** The configs of the scheduled inserts, or null when the schedule has none. */
internal fun ScheduleRepository.configs(): List<Map<String, Any?>>? = getInserts()

/** The scheduled inserts and ads pinned to [context]. */
internal fun ScheduleRepository.forContext(context: ViewContext): List<Insert> = findAds(context)

/** An insert is active while its "condition" holds for its context. */
internal fun Insert.isActive(): Boolean = context.media.matches(data.valueAt("condition", false))

/** The insert's "params" map, or null. */
internal fun Insert.params(): Map<String, Any?>? = getParams()

/** The items the layout shows besides the channel's articles: the inserts of its style. */
internal fun MagazineLayout.fixedItems(): List<Insert> = visibleItems

/** Downloads the article with this id, in the content language, with its sources. */
internal suspend fun TimelineClient.downloadArticle(articleId: Long): ArticleDetail =
    parseArticleDetailFromJson(service.fetchArticleDetail(articleId, resolveLanguage()))

/** Downloads the article with this external id, in the content language, with its sources. */
internal suspend fun TimelineClient.downloadExternalArticle(externalId: String): ArticleDetail =
    parseArticleDetailFromJson(service.fetchArticleByExternalId(externalId, resolveLanguage()))

/** Reloads the app's content (config, channels, articles), one full refresh at a time. */
internal suspend fun CoreApplicationModel.refresh() = initiateFullRefresh()

/** The data access for sources and the channels that hold them. */
internal fun CoreDatabase.settings(): ChannelDao2 = syncDao

/** The channel's sources of this type (for example "agenda"), in the channel's order. */
internal fun ChannelDao2.fetch(channelId: Long, channelCategory: String, type: String): List<Source> =
    sourcesForChannel(channelId, channelCategory).filter { it.rawType == type }

/** A plugin's entry point, asked of the plugin's own url. */
internal interface PluginEntryPointService {
    @GET
    suspend fun fetchEntryPoint(@Url url: String): Map<String, Any?>
}
