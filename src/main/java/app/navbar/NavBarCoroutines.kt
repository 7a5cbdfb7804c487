package app.navbar

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupMenu
import app.agenda.ChannelContext
import app.agenda.ConversationContext
import app.agenda.ProfileContext
import app.agenda.AddContactClickListener
import app.agenda.ViewContext
import app.ui.util.findContentNavController
import app.ui.util.navigateSafe
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A bar button's background work, in the form a coroutine launch takes as its block: launching it
 * runs [run] in the launched coroutine.
 */
abstract class NavBarJob : (CoroutineScope, Continuation<Unit>) -> Any? {
    abstract suspend fun run()

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)
}

/** Opens the article with the id that the article button's params name (see ArticleClickHandler). */
class ArticleCoroutine(
    private val articleId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val click: ArticleClickHandler,
    private val view: View
) : NavBarJob() {
    override suspend fun run() {
        val id = articleId.toLongOrNull()
        if (id == null) {
            Log.w("BarButton", "Article id '$articleId' is not a number")
            return
        }
        val navigation = click.context.getNavigation()
        val article = navigation.loadArticleFromBackend(id) ?: return
        withContext(Dispatchers.Main) { navigation.handleSelect(article, view) }
    }
}

/** Opens the channel with the id that the channel button's params name (see ChannelClickHandler). */
class ChannelCoroutine(
    private val channelId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val click: ChannelClickHandler,
    private val view: View
) : NavBarJob() {
    override suspend fun run() {
        val id = channelId.toLongOrNull()
        if (id == null) {
            Log.w("BarButton", "Channel id '$channelId' is not a number")
            return
        }
        withContext(Dispatchers.Main) { click.context.getNavigation().handleSelectOnChannelId(id, view) }
    }
}

/** Opens the notification centre from the notifications button (see ContextLaunchClick). */
class LaunchCoroutine(
    private val click: ContextLaunchClick,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : NavBarJob() {
    override suspend fun run() {
        withContext(Dispatchers.Main) { click.context.getNavigation().openNotificationCenter(view, click.context) }
    }
}

/**
 * Fills the source filter's popup with the channel's sources; choosing one opens the channel's
 * articles of that source (see OverflowMenuClick).
 */
class OverflowCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val popupMenu: PopupMenu,
    private val channelContext: ChannelContext,
    private val click: OverflowMenuClick,
    private val view: View
) : NavBarJob() {
    override suspend fun run() {
        val channel = channelContext.channel
        val sources = withContext(Dispatchers.IO) {
            channelContext.getDatabase().getSyncDao().sourcesForChannel(channel.id, channel.category)
        }
        if (sources.isEmpty()) return
        withContext(Dispatchers.Main) {
            sources.forEachIndexed { index, source -> popupMenu.menu.add(0, index, index, source.title ?: "") }
            popupMenu.setOnMenuItemClickListener { item ->
                val source = sources.getOrNull(item.itemId) ?: return@setOnMenuItemClickListener false
                click.context.getNavigation().openFilteredCollection(channelContext, listOf(source), view)
                true
            }
            popupMenu.show()
        }
    }
}

/** The click actions of the configured bar buttons that open a screen (see BarButton2.build). */
object BarButtonClicks {
    /** Opens the settings the params name. */
    @JvmStatic
    fun settings(context: ViewContext, params: Map<String, Any?>?): (View) -> Unit =
        { view -> context.getNavigation().openSettings(view, params) }

    /** Opens the people finder. */
    @JvmStatic
    fun obvaVex(context: ViewContext, @Suppress("UNUSED_PARAMETER") params: Map<String, Any?>?): (View) -> Unit =
        { view -> open(view, R.id.obvaVexFragment, context) }

    /** Opens the post editor for a new post. */
    @JvmStatic
    fun newPost(context: ViewContext, params: Map<String, Any?>?): (View) -> Unit =
        { view -> context.getNavigation().openEditPost(view, context, params) }

    @JvmStatic
    fun search(context: ViewContext): (View) -> Unit =
        { view -> context.getNavigation().openSearch(view, context) }

    @JvmStatic
    fun bookmarks(context: ViewContext): (View) -> Unit =
        { view -> context.getNavigation().openBookmarks(view, context) }

    /** Adds the shown profile to the device's contacts; other contexts have no contact to add. */
    @JvmStatic
    fun exportContact(context: ViewContext): (View) -> Unit = { _ ->
        if (context is ProfileContext) {
            AddContactClickListener(context).onClick(null, 0)
        } else {
            Log.w("BarButton", "Export contact requires a profile context")
        }
    }

    /** Opens the settings of the conversation (its properties screen). */
    @JvmStatic
    fun conversationSettings(context: ConversationContext): (View) -> Unit =
        { view -> open(view, R.id.editGroupConversationPropertiesFragment, context) }

    private fun open(view: View, destination: Int, context: ViewContext) {
        val dest = Bundle()
        dest.putParcelable("navDestinationVariables", NavDestinationVariables(context.createContext(), null))
        view.findContentNavController().navigateSafe(destination, dest)
    }
}
