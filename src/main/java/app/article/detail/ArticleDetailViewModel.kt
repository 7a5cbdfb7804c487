/*
 * Holds the state of the article detail screen. At construction it builds the style and header
 * contexts, the left and right bottom-bar action lists and the flag for whether a bottom bar
 * shows, all from the style params and the article context. becameVisible is meant to run each
 * time the screen appears. It publishes the top-bar config into mutableState, syncs the feed's
 * login state, marks the article's notifications read in the background and stamps
 * lastVisibleDate, which PauseViewEventJob reads and then clears.
 */
package app.article.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.action.BackgroundDispatchers
import app.action.StateViewModel
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.core.model.Icon
import app.core.model.StyleKey
import app.json.findPath
import app.navbar.BarButton
import app.navbar.buildConfig
import app.navbar.copy
import app.ui.util.assignValue as assign
import app.ui.util.mapLiveData
import app.navbar.TopBarModel
import app.ui.toggle.ToolbarAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class ArticleDetailViewModel(
  val context: ArticleContext,
  private val params: Map<String, Any?>?
) : StateViewModel() {

  /**
   * The style map comes from the "style" path in params and is null when params or that path is
   * missing.
   */
  val articleStyle = ArticleDetailContext(
    context,
    params?.findPath("style")?.valueAs(Map::class.java, true) as Map<String, Any?>?
  )
  val navBarCollapsed: LiveData<Boolean> =
    context.feed().loadingState.mapLiveData(UnboxBoolean)
  var lastVisibleDate: Date? = null

  fun becameVisible() {
    // The title falls back in order: an explicit "title" param, then this context's key, then the
    // parent's key, then titleCache.
    val title = params?.findPath("title")?.valueAs(String::class.java, true)
      ?: context.key ?: context.parent?.key ?: context.titleCache
    val baseConfig = articleStyle.buildConfig(
      title,
      params?.findPath("collapsibleNavBar")?.asBoolean() ?: false
    )
    val channel = (context.parent as? ChannelContext)?.channel
    val categroy = channel?.category
    // The bookmark button is appended only outside the bookmarks channel and only when the action
    // is visible. A parent that is not a ChannelContext gives a null category, which passes the
    // first check.
    if (categroy != "bookmarks_channel" && context.isActionVisible(
        ToolbarAction.BOOKMARK
      )
    ) {
      mutableState.assign(
        baseConfig.copy(
          buttons = baseConfig.buttons + BarButton.TitledBarButton(
            Icon.BOOKMARKS, title = "bookmarks", clickHandler = { view ->
              context.createAdapter().openBookmarks(view, context)
            }
          )
        )
      )
    } else {
      mutableState.assign(baseConfig)
    }
    // The feed's login state is re-synced on every call, so a login change made elsewhere takes
    // effect when the screen reappears.
    context.feed().let { feed ->
      if (context.isLoggedIn) {
        feed.setLoggedIn()
      } else {
        feed.setLoggedOut()
      }
    }
    if (context.appConfig().notifications().isEnabled()) {
      // Running in viewModelScope on the IO dispatcher keeps the call off the main thread and
      // cancels it when the view model is cleared.
      viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
        context.feed().getNotificationCenter().markArticleNotificationsForArticleAsRead(context.article.id)
      }
    }
    // PauseViewEventJob subtracts this timestamp from the current time to get the view duration.
    lastVisibleDate = Date()
  }

  @get:JvmName("titleLiveDelegate")
  private val titleLive: MediatorLiveData<String> by lazy {
    MediatorLiveData<String>().apply {
      addSource(context.titleLiveData.value.distinctUntilChanged(), DetailTitleObserver(DetailViewModelOwner(this@ArticleDetailViewModel)))
      context.authorNameLiveData.value?.let { subtitle ->
        addSource(subtitle.distinctUntilChanged(), DetailBodyObserver(this, DetailViewModelOwner(this@ArticleDetailViewModel)))
      }
    }
  }

  fun getTitleLive(): MediatorLiveData<String> = titleLive
  val style: ArticleDetailContext get() = articleStyle
  val header = ArticleDetailMagazineContext(context)
  val leftBarItems = context.buildActions(
    articleStyle.findOptions(StyleKey.BOTTOM_BAR_LEFT_ITEMS)
        ?: listOf(ToolbarAction.SHARE, ToolbarAction.COMMENTS, ToolbarAction.LIKE)
  )
  val rightBarItems = context.buildActions(
    articleStyle.findOptions(StyleKey.BOTTOM_BAR_RIGHT_ITEMS)
        ?: listOf(ToolbarAction.BOOKMARK)
  )
  val barItemPair = leftBarItems to rightBarItems
  /**
   * HIDE_TOOL_BAR set to true hides the bar. Otherwise the bar shows when at least one action was
   * built; for example, the defaults request three left actions and one right.
   */
  val hasBottomBar = if (articleStyle.getBoolean(StyleKey.HIDE_TOOL_BAR) == true) false else leftBarItems.size + rightBarItems.size > 0
  var pendingChanges = 0

  object UnboxBoolean : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
      return p1
    }
  }
}
