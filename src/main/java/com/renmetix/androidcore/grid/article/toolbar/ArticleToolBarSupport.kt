package com.renmetix.androidcore.grid.article.toolbar

import androidx.lifecycle.LiveData
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.agenda.ViewContext
import app.channel.model.Source
import app.config.RemoteConfig
import app.core.AppComponents
import app.core.CoreLiveData
import app.action.ResultCallback
import app.core.model.TextStyle
import app.feature.obvavex.ArticleBookmarks
import app.i18n.StringKey
import app.i18n.Translator
import app.lorrilix.LorriLix
import app.ui.toggle.ToolbarAction
import app.ui.toggle.ToolbarItem
import com.renmetix.androidcore.content.ContentNavigation
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable

/*
 * What the article toolbar reads from its items, styles and article context, under the names it
 * calls them by.
 */

/** The action the item triggers. */
internal val ToolbarItem.action: ToolbarAction
    get() = type

internal val TextStyle.textSize: Float
    get() = size

/** The link type's code in the share settings ("universal", "external"). */
internal val LorriLix.code: String
    get() = label


/** The bookmark state of the article. */
internal val Lazy<ArticleBookmarks>.isActive: LiveData<Boolean>
    get() = value.isActive

internal suspend fun Lazy<ArticleBookmarks>.toggle() = value.toggle()

/** The content screen's navigation, and the activity commands, as seen from this context. */
internal fun ViewContext.navigator(): ToolbarNavigator = ToolbarNavigator(this)

internal class ToolbarNavigator(private val context: ViewContext) {
    fun openFilteredCollection(channelContext: ChannelContext, sources: List<Source>, view: android.view.View) =
        context.getNavigation().openFilteredCollection(channelContext, sources, view)

    fun openArticleComments(onView: android.view.View, articleContext: ViewContext, article: Map<String, Any?>?) =
        context.getNavigation().openArticleComments(onView, articleContext, article)

    fun launcher(): ActivityLauncher = ActivityLauncher(context.userSession)
}

/** Runs commands on the app's activity once it is there. */
internal class ActivityLauncher(private val coreLiveData: CoreLiveData) {
    fun launch(command: ResultCallback) = coreLiveData.sendCommand(command)
}

/** Where the article's screen is: its context, as a navigation destination takes it. */
internal fun ArticleContext.destination(): ContextParcelable? = source

internal fun ArticleContext.articleSource(): Source = getArticleSource()

/** The article's own link. */
internal val ArticleContext.articleLink: String?
    get() = shareLink

/** The app's state as the share link reads it: the options of its configuration. */
internal fun ArticleContext.appState(): ArticleAppState = ArticleAppState(screenState)

internal class ArticleAppState(private val config: RemoteConfig) {
    fun configuration(): ArticleAppState = this

    /** The configuration's default options ("config.default"). */
    fun options(): Map<String, Any?>? = config.defaults
}

/** The language the app shows now. */
internal val AppComponents.languageProvider: LanguageProvider
    get() = LanguageProvider(this)

internal class LanguageProvider(private val app: AppComponents) {
    /** Null while no configuration is there. */
    fun currentLanguage(): CurrentLanguage? = app.remoteConfigClient.remoteConfig?.let { CurrentLanguage(it) }
}

internal class CurrentLanguage(private val config: RemoteConfig) {
    fun strings(): Translator = config.createRenderer()
}
