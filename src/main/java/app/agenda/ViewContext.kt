package app.agenda

import android.util.Log
import androidx.lifecycle.LiveData
import app.analytics.Analytics
import app.auth2.TokenStore
import app.channel.items.ContentItem
import app.channel.model.Channel
import app.channel.model.Comment2
import app.channel.model.Conversation2
import app.channel.model.Profile2
import app.channel.model.ProfileCollection
import app.channel.model.ChannelKind as ProfileType
import app.config.RemoteConfig
import com.renmetix.androidcore.content.ContentNavigation
import app.core.CoreApplicationModel
import app.core.taxonomy.TaxonomyFilter
import app.core.taxonomy.TaxonomyRepository
import app.core2.ConditionEvaluator
import app.core.CoreLiveData
import app.engine.user.User
import app.engine.user.UserProfileRepository
import app.i18n.Translator
import app.resources.ResourceStore
import app.schedule.ScheduleRepository
import e.a.a.b.timeline.TimelineClient
import app.ui.dialog.AlertDialogHelper
import app.article.detail.FullscreenController
import com.renmetix.androidcore.engine.context.parcelable.CommentContextParcelable
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry
import com.renmetix.androidcore.engine.timeline.ArticleDetail

/** This is the base class of the view model tree. */
public open class ViewContext(
  @JvmField public val parent: ViewContext? // the parent context
) {

  /** The renderer type of this context */
  public val rendererType: ContextType? by lazy {
    // The first matching branch wins and the result is computed once, on first access.
    when (this) {
      is ArticleContext -> ContextType.ARTICLE
      is ChannelContext -> ContextType.CHANNEL
      is ComponentNode -> ContextType.COMPONENT
      else -> null
    }
  }

  /** If true, hide the parent tab container. This is *not* inherited from parent */
  @JvmField public var shouldHideTabBar: Boolean = false

  /** The parent context (for Java callers that read it through a getter). */
  public fun getParent(): ViewContext? = parent

  public fun getShouldHideTabBar(): Boolean = shouldHideTabBar

  /** If true, the context opens inside the current tab's stack (set by the router). */
  public var inline: Boolean = false

  /** The source parcelable */
  public open val source: ContextParcelable? get() = null

  public open val isScrollable: Boolean get() = false

  /** The title */
  public open val title2: LiveData<String>? get() = null

  /** The subtitle */
  public open val subtitle: LiveData<String>? get() = null

  /** The badge text, null when no badge is shown */
  public open val badgeLabel: LiveData<String?>? get() = null

  /** The preference store */
  public val preferences: AlertDialogHelper get() = root.platform.app.alerts

  /** The runtime config */
  public val config: CoreApplicationModel get() = root.platform.app.appModel

  /** The screen state config */
  public val screenState: RemoteConfig get() = root.platform.remoteConfig

  /**
   * A new renderer is created on every access; nothing is cached.
   */
  public val history: Translator? get() = screenState.createRenderer()

  /** The UI strings in the current language (a new Translator on every call, as [history]). */
  public fun strings(): Translator = screenState.createRenderer()

  /** app database */
  @get:JvmName("database")
  public val database: CoreDatabase get() = root.platform.app.database

  /** app storage */
  public val storage: ResourceStore get() = root.platform.app.fontResources

  /** app tracker */
  public val tracker: TokenStore get() = root.platform.app.accessTokenRepository

  /** app cache */
  public val cache: Analytics get() = root.platform.app.analytics

  /** The media resolver factory */
  public val media: ConditionEvaluator get() = root.platform.conditions

  /** The image loader fetcher */
  public val imageLoader: com.mitchellbosecke.pebble.PebbleEngine get() = root.platform.app.templateEngine

  /** The remote update client */
  public val subscriptions: TimelineClient get() = root.platform.app.timelineClient

  /** The event repository */
  public val events: ScheduleRepository get() = root.platform.app.schedule

  public val session: UserProfileRepository get() = root.platform.app.userProfileRepository

  public val userSession: CoreLiveData get() = root.platform.app.coreLiveData

  /**
   * Create a [ContentNavigation] for the root context
   *
   * - Returns: see [ContentNavigation]
   */
  public fun createAdapter(): ContentNavigation = ContentNavigation(root)

  /** The root context. */
  public val root: RootNode get() = ancestors(this).last() as RootNode


  /**
   * This reads the session's current value, so it is null until the user live data holds a user.
   * Each access walks up to the root.
   */
  public val currentUser: User? get() = session.getUserLiveData().value

  public val userLiveData: LiveData<User?> get() = session.getUserLiveData()

  /** The taxonomy filter, built from the stored taxonomy entries on first use */
  public val taxonomy: TaxonomyFilter?
    get() {
      // The filter is cached on the shared repository, so every context sees it once it is built.
      val repository = root.platform.app.taxonomyRepository
      var filter = repository.taxonomy
      // If nothing is stored, or parsing fails, the filter stays null and every later access reads
      // the store again.
      if (filter == null) {
        try {
          val json = repository.diskCache.readCachedTaxonomy()
          val entries: List<TaxonomyEntry>? = if (json != null) TaxonomyRepository.taxonomyAdapter.fromJson(json) else null
          val newFilter = if (entries != null) TaxonomyFilter(entries) else null
          repository.taxonomy = newFilter
          filter = newFilter
        } catch (e: Throwable) {
          // Any failure is logged and swallowed, and the getter returns null instead of throwing.
          Log.w("Intrinsics", "Error caught", e)
        }
      }
      return filter
    }

  public open val key: String? get() = null

  /** The root context, under the name most callers use. */
  public val rootContext: RootNode @JvmName("rootContext") get() = root

  /** The root context, which the Java tables and form themes are built on. */
  public fun getStyle(): RootNode = root

  /** The condition evaluator, as the Java wizard steps read it (see [media]). */
  public fun media(): ConditionEvaluator = media

  public fun getRootContext(): RootNode = root

  /** The remote config, under the name the router uses. */
  public val store: RemoteConfig get() = screenState

  /** The router of the root context (see [createAdapter]). */
  public fun getNavigation(): ContentNavigation = createAdapter()

  /** app database, for the callers that ask for it by its getter */
  public fun getDatabase(): CoreDatabase = database

  /** app analytics */
  public val analytics: Analytics get() = cache

  /** The application model, which holds the app-wide loading and login state. */
  public fun feed(): CoreApplicationModel = config

  /** The remote configuration of the app. */
  public fun appConfig(): RemoteConfig = screenState

  /** Whether a user is logged in now. */
  public val isLoggedIn: Boolean get() = root.platform.app.authenticationClient.isLoggedIn()

  /** The parcelable that rebuilds this context at a navigation destination. */
  public fun createContext(): ContextParcelable? = source

  /** For Java callers: the UI strings ([strings]), the app's live-data hub and its alert helper. */
  public val strings: Translator get() = strings()
  public val coreLiveData: CoreLiveData get() = userSession
  public val alertDialogHelper: AlertDialogHelper get() = preferences

  private val ownFullscreenController: FullscreenController by lazy { FullscreenController() }

  /** The full-screen state of the app (a WebView's video), one for the whole tree: the root's. */
  public fun getFullscreenController(): FullscreenController =
    if (this === root) ownFullscreenController else root.getFullscreenController()

  public companion object {
    /**
     * Get all ancestors of a context
     *
     * * - Parameter context: the source context
     *
     * * - Parameter inclusive: if `true` include this context
     *
     * * - Returns: see [NodeChain]
     */
    public fun ancestors(context: ViewContext, inclusive: Boolean = true): Iterable<ViewContext> =
      NodeChain(context, inclusive)

    /**
     * Creates a context from its parcelable
     *
     * * - Parameter source: the Context parcel element from the created view
     *
     * * - Parameter root: the root context
     *
     * * - Returns: see [ViewContext]
     */
    @JvmStatic
    public fun createContext(source: ContextParcelable?, root: RootNode): ViewContext? {
      // Callers use a null result to fall back to the root as parent.
      if (source === null) { return null }
      // This when is an expression with no else, so every new ContextType value needs a branch
      // here. Parents are rebuilt recursively from the parcel chain, and each one is a fresh
      // instance.
      return when (source.type) {
        ContextType.COMPONENT ->
          ComponentNode(
            // must have a parent
            createContext(source.parentContext, root) ?: root
          ).also {
          it.shouldHideTabBar = source.rendererShouldHideTabBar
        }
        // The parent is built before the data check. If the data is not an ArticleDetail the
        // result is null and the parent is discarded.
        ContextType.ARTICLE -> {
          val parent = createContext(source.parentContext, root) ?: root
          (source.data as? ArticleDetail)?.let {
            val article = ArticleContext.create(it, parent)
            article.shouldHideTabBar = source.rendererShouldHideTabBar
            article
          }
        }
        // A comment context is only restored from a CommentContextParcelable; any other parcel
        // type yields null.
        ContextType.COMMENT ->
          (source as? CommentContextParcelable)?.let {
            val parent = createContext(source.parentContext, root) ?: root
            (it.comment as? Comment2)?.let { comment ->
              CommentNode(
                comment,
                it.profile,
                parent)
                .also { node ->
                  node.shouldHideTabBar = source.rendererShouldHideTabBar
                  // Replies are shown when the parcel asked to scroll to the last comment.
                  node.showReplies = it.scrollToLastComment
              }
            }
          }
        ContextType.COLLECTION -> {
          // must have a parent
          val parent = createContext(source.parentContext, root) ?: root
          (source.data as? ProfileCollection)?.let {
            (when (it.type) {
              // Only birthday-month collections get the specialised node; every other type uses
              // the generic collection node.
              ProfileType.BIRTHDAY_MONTHS ->
                BirthdaysNode(
                  it,
                  parent,
                  true)
              else -> CollectionNode(
                it,
                parent)
            }).also { node -> node.shouldHideTabBar = source.rendererShouldHideTabBar }
          }
        }
        ContextType.CHANNEL -> {
          val parent = createContext(source.parentContext, root) ?: root
          (source.data as? Channel)?.let {
            val channel = ChannelContext(
              it,
              parent)
            channel.shouldHideTabBar = source.rendererShouldHideTabBar
            channel
          }
        }
        ContextType.PROFILE -> {
          // must have a parent
          val parent = createContext(source.parentContext, root) ?: root
          (source.data as? Profile2)?.let {
            val profile = ProfileContext(
              it,
              parent)
            profile.shouldHideTabBar = source.rendererShouldHideTabBar
            profile
          }
        }
        ContextType.DEEPLINK -> {
          val parent = createContext(source.parentContext, root) ?: root
          (source.data as? ContentItem)?.let {
            val item = BasicProfileNode(
              it,
              parent)
            item.shouldHideTabBar = source.rendererShouldHideTabBar
            item
          }
        }
        ContextType.CONVERSATION -> {
          // must have a parent
          val parent = createContext(source.parentContext, root) ?: root
          (source.data as? Conversation2)?.let {
            val conversationContext = ConversationContext(
              it,
              parent)
            conversationContext.shouldHideTabBar = source.rendererShouldHideTabBar
            conversationContext
          }
        }
        ContextType.LOGIN -> {
          val login = LoginContext(
            // must have a parent
            createContext(source.parentContext, root) ?: root)
          login.shouldHideTabBar = source.rendererShouldHideTabBar
          login
        }
        // The shared root itself is returned and mutated, and the parcel's parentContext is
        // ignored.
        ContextType.ROOT -> root.also { it.shouldHideTabBar = source.rendererShouldHideTabBar }
        ContextType.NOTIFICATIONS -> {
          val card = NotificationsCard(
            // must have a parent
            createContext(source.parentContext, root) ?: root
          )
          card.shouldHideTabBar = source.rendererShouldHideTabBar
          card }
        // Context-rule types (TBD, SELECTOR, ALTERNATESELECTOR) have no context to rebuild.
        else -> null
      }
    }
  }
}
