package app.form.options

import android.os.Bundle
import android.util.Log
import android.view.View
import app.agenda.ArticleContext
import app.agenda.ArticleContextSelector
import app.agenda.ChannelContext
import app.agenda.ChannelContextSelector
import app.agenda.ViewContext
import app.browser.plugin.BrowserType
import app.browser.plugin.PluginConfig
import app.config.ContextSelector
import app.config.RemoteConfig
import app.core2.ConditionEvaluator
import app.i18n.StringKey
import app.i18n.Translator
import app.table.TableController
import app.ui.util.findContentNavController
import app.ui.util.navigateSafe
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.ContentNavigation
import com.renmetix.androidcore.content.getFeatureContext
import com.renmetix.androidcore.content.obvaVex
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** A plugin module's config from its params (a "url", or an "id" and "entryPoint" of the config). */
internal fun PluginConfig.Companion.create(data: Map<String, Any?>, remoteConfig: RemoteConfig, browserType: BrowserType?): PluginConfig? =
    PluginConfig.parseFromData(data, remoteConfig, browserType)


/** The texts of the remote config. */
internal val RemoteConfig.translator: Translator get() = createRenderer()

/** The config's context selectors, which article modules name by id as well. */
internal val RemoteConfig.articleSelectors: List<ContextSelector> get() = selectors

/** The id a module names the selector by. */
internal val ContextSelector.id: String? get() = selectorId

/** Opened from the settings: the context opens inside the settings tab's own stack. */
internal var ViewContext.resumeLabel: Boolean
    get() = inline
    set(value) { inline = value }

/** Opens the people finder of [context], when the config enables its directory. */
internal fun ContentNavigation.openInContext(onView: View, context: ViewContext) {
    GlobalScope.launch(Dispatchers.Main) {
        val feature = context.store.obvaVex.getFeatureContext(context)
        if (feature == null) {
            Log.e("SettingsTable", "Error getting ObvaVex context, or feature is disabled")
            return@launch
        }
        feature.inline = true
        val dest = Bundle()
        dest.putParcelable("navDestinationVariables", NavDestinationVariables(feature.createContext(), null))
        onView.findContentNavController().navigateSafe(R.id.obvaVexFragment, dest)
    }
}

/**
 * The article a settings module names: the first article of the config's selector with that id,
 * read in the table's context; null when there is no such selector or article.
 */
internal suspend fun ArticleLookup(selectorId: String, conditions: ConditionEvaluator, table: TableController, config: RemoteConfig): ArticleContext? {
    val rawMap = config.findSelector(selectorId)?.rawMap ?: return null
    return ArticleContextSelector(rawMap, table.context).first()
}

/**
 * The channel a settings module names: the first channel of the config's selector with that id,
 * read in the table's context; null when there is no such selector or channel.
 */
internal suspend fun ChannelLookup(selectorId: String, conditions: ConditionEvaluator, table: TableController, config: RemoteConfig): ChannelContext? {
    val rawMap = config.findSelector(selectorId)?.rawMap ?: return null
    return ChannelContextSelector(rawMap, table.context).first()
}

/** The title an article module shows: the article's. */
internal val ArticleContext.title: String? get() = key

/** The icon of a channel of this content type; none for a normal channel. */
internal val app.insert.behavior.TabType.icon: app.core.model.Icon? get() = toSection()
