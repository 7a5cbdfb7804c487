/*
 * Callback and coroutine classes that carry out content navigation steps for a ContentNavigation,
 * each holding the values it needs as constructor fields. The ResultCallback classes receive the
 * hosting FragmentActivity, find the bottom navigation view and read its tagged tabs. They either
 * write a match into a shared Ref holder or select a tab, then resume the waiting continuation so
 * the suspended caller can continue. The coroutine classes run suspending work such as fetching a
 * plugin entry point, loading a profile or opening a URI. The listener and messenger classes
 * forward a dialog click or a navigation request.
 */
package app.content.navigation

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.action.ResultCallback
import app.badge.Tab
import app.agenda.ArticleContext
import app.agenda.BasicProfileNode
import app.agenda.ChannelContext
import app.agenda.ProfileContext
import app.agenda.ViewContext
import app.channel.dao.ProfileDaoImpl
import app.core.data.errors.ErrorMessage
import app.core.data.errors.showError
import app.browser.plugin.PluginConfig
import app.core.json.field
import com.renmetix.androidcore.content.ContentNavigation
import app.ui.common.util.fetchJson
import app.ui.common.util.getTaggedTabs
import app.ui.common.util.navControllerOf
import app.ui.common.util.navigateTo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmetix.uprevent.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores the index of the bottom navigation tab that shows the given context. */
class FindCurrentItemCallback(
    private val continuation: Continuation<Unit>,
    navigation: ContentNavigation,
    private val viewContext: ViewContext,
    private val selected: Ref.ObjectRef<Int?>
) : ResultCallback {

    /**
     * The continuation is resumed on every path, including when there are no tabs, so the
     * suspended caller never stays waiting; selected remains untouched when nothing matches.
     */
    override fun run(activity: FragmentActivity) {
        val view = activity.findViewById<View>(R.id.bottom_navigation)
        val tabs = getTaggedTabs(view as BottomNavigationView)
        if (tabs.isNotEmpty()) {
            // The loop never breaks, so with several matches the last index wins: if tabs 1 and 3
            // both show the same article, selected ends as 3.
            tabs.forEachIndexed { index, tab ->
                val target = viewContext
                // Articles match only when both id and sourceId agree, and channels only when id
                // and category agree; any other context type leaves selected unchanged.
                if (target is ArticleContext) {
                    val tabContext = tab.context
                    if (tabContext is ArticleContext && tabContext.article.id == target.article.id &&
                        (tab.context as ArticleContext).article.sourceId == target.article.sourceId
                    ) {
                        selected.element = index
                    }
                } else if (target is ChannelContext) {
                    val tabContext = tab.context
                    if (tabContext is ChannelContext && tabContext.channel.id == target.channel.id &&
                        (tab.context as ChannelContext).channel.category == target.channel.category
                    ) {
                        selected.element = index
                    }
                }
            }
        }
        continuation.resume(Unit)
    }
}

/** Loads the plugin's entry point and opens it, resetting the loading state afterwards. */
class OpenPluginCoroutine(
    private val navigation: ContentNavigation,
    private val plugin: PluginConfig,
    private val view: View
) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return try {
            // Adds redirect=false so the plugin URL answers with JSON that names its entry point.
            val builder = plugin.url.newBuilder()
            builder.addQueryParameter("redirect", false.toString())
            val url = builder.build()
            val map = navigation.rootContext.app.components.apiClient.fetchJson(url)
            if (map != null) {
                // The entrypointUrl field is read as a String; a missing field or a failed fetch
                // ends in the catch block below.
                val entrypointUrl: String = map.field("entrypointUrl").read(String::class.java, true)
                val uri = Uri.parse(entrypointUrl)
                if (uri != null) navigation.openUri(uri, plugin.browserType, view) else null
            } else {
                null
            }
        } catch (e: Throwable) {
            Log.e("ContentNavigation", "openPlugin error", e)
        } finally {
            // The finally block switches to the main dispatcher so the loading flag is cleared
            // after success, a null result or an exception alike.
            withContext(Dispatchers.Main) {
                navigation.viewModel().loading.update(false)
            }
        }
    }
}

/** Stores the bottom navigation tab that shows the given context. */
class SelectMatchingItemCallback(
    private val continuation: Continuation<Unit>,
    navigation: ContentNavigation,
    private val viewContext: ViewContext,
    private val selected: Ref.ObjectRef<Tab?>
) : ResultCallback {

    override fun run(activity: FragmentActivity) {
        val view = activity.findViewById<View>(R.id.bottom_navigation)
        val tabs = getTaggedTabs(view as BottomNavigationView)
        if (tabs.isNotEmpty()) {
            // Uses the same matching rules as FindCurrentItemCallback but stores the Tab itself;
            // without a break the last matching tab is kept.
            for (tab in tabs) {
                val target = viewContext
                if (target is ArticleContext) {
                    val tabContext = tab.context
                    if (tabContext !is ArticleContext || tabContext.article.id != target.article.id ||
                        (tab.context as ArticleContext).article.sourceId != target.article.sourceId
                    ) {
                        continue
                    }
                } else {
                    // Contexts that are neither articles nor channels never match any tab.
                    if (target !is ChannelContext) {
                        continue
                    }
                    val tabContext = tab.context
                    if (tabContext !is ChannelContext || tabContext.channel.id != target.channel.id ||
                        (tab.context as ChannelContext).channel.category != target.channel.category
                    ) {
                        continue
                    }
                }
                selected.element = tab
            }
        }
        // Resumes even when no tab matched, leaving selected as it was.
        continuation.resume(Unit)
    }
}

/** Selects the bottom navigation tab at the given index, if it exists. */
class SelectIndexCallback(
    private val continuation: Continuation<Unit>,
    private val navigation: ContentNavigation,
    private val index: Int
) : ResultCallback {

    override fun run(activity: FragmentActivity) {
        val view = activity.findViewById<View>(R.id.bottom_navigation)
        val bottomNavigation = view as BottomNavigationView
        val tabs = getTaggedTabs(bottomNavigation)
        // Only indices below the tab count are selected; with three tabs, index 3 changes nothing.
        if (tabs.isNotEmpty() && index < tabs.size) {
            // The menu item id is looked up by name, so index 2 resolves the id resource
            // content_navigation_2 in the app package.
            bottomNavigation.selectedItemId = navigation.rootContext.app.components.context.resources
                .getIdentifier(
                    "content_navigation_$index", "id",
                    navigation.rootContext.app.components.context.packageName
                )
        }
        continuation.resume(Unit)
    }
}

/** Opens the selected profile, loading it from the server when it isn't stored locally. */
class HandleSelectCoroutine(
    private val navigation: ContentNavigation,
    private val viewContext: ViewContext,
    private val view: View
) {

    /**
     * runCatching turns cast errors, lookup failures and network errors into a failed Result
     * instead of throwing.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        val uid = (viewContext as ProfileContext).profile.uid
        // The local profile DAO is checked first, and the profiles client is queried only when no
        // stored profile has that uid.
        val profile = (navigation.database().tagDao as ProfileDaoImpl).findByUid(uid)
            ?: navigation.rootContext.app.components.profilesClient
                .findProfile((viewContext as ProfileContext).profile.uid)
        if (profile != null) {
            // Falls back to the context's default origin when it carries none.
            navigation.navigate(BasicProfileNode(profile, viewContext.origin ?: viewContext.defaultOrigin()), view)
        } else {
            // When neither source finds the profile, an error built from the context title is
            // shown instead of navigating.
            viewContext.context().showError(ErrorMessage.from(viewContext.title()))
        }
    }
}

/**
 * Opens the URI with only the view passed, leaving the other openUri arguments at their defaults.
 */
class OpenUriCoroutine(
    private val uri: Uri,
    private val navigation: ContentNavigation,
    private val view: View
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        navigation.openUri(uri, view = view)
    }
}

/**
 * Opens bookmarks for the held channel context when the dialog is clicked.
 */
class ItemDialogClickListener(
    private val navigation: ContentNavigation,
    private val view: View,
    private val channelContext: ChannelContext
) : DialogInterface.OnClickListener {

    /**
     * The pressed button is ignored, so every click opens bookmarks with a null third argument.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        navigation.openBookmarks(view, channelContext, null)
    }
}

/**
 * Navigates to the messenger screen using the navigation controller of the parent coroutine's
 * target.
 */
class OpenMessengerNavigation(
    private val parent: OpenMessengerCoroutine,
    private val bundle: Bundle
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The bundle is passed unchanged as the destination's arguments.
        navControllerOf(parent.target).navigateTo(R.id.messengerFragment, bundle)
    }
}
