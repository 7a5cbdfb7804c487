package app.obvavex

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import app.action.ResultCallback
import app.action.SoftInputHider
import app.action.StateViewModel
import app.agenda.CollectionNode
import app.agenda.ProfileContext
import app.agenda.ViewContext
import app.channel.dao.CollectionDataSource
import app.channel.dao.ProfileDao
import app.channel.dao.ProfileDaoImpl
import app.channel.dao.ProfilePagingFactory
import app.channel.model.ChannelKind
import app.channel.model.Profile2
import app.channel.model.ProfileCollection
import app.config.RemoteConfig
import app.core.CoreApplicationModel
import app.core.CoreLiveData
import app.core.model.Icon
import app.feature.obvavex.ObvaVexConfiguration
import app.navbar.BarButton
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.core.common.shared.navbar.createTopBar
import app.navbar.copy as copyConfig
import androidx.room.RoomSQLiteQuery
import com.renmetix.androidcore.engine.database.CoreDatabase
import e.a.a.grid.CellItem
import kotlinx.coroutines.Job

/**
 * What the people finder's screen and bindings read from its view model: the paged profile cells,
 * the loading state, the bar, and the screen's lifecycle hooks.
 */
abstract class ProfileListViewModel : StateViewModel() {
    /** True while the list is being refreshed. */
    abstract val isLoading: LiveData<Boolean>

    /** Whether the list shows the user's connections. */
    open val isConnectionsMode: Boolean get() = false

    abstract val pagingConfig: PagedList.Config

    abstract val profileResults: LiveData<PagedList<CellItem>>

    open val isBatchSelectionEnabled: Boolean get() = false

    /** Handles a tap on a profile; null opens the profile. */
    open val itemClickHandler: ((View, ProfileContext) -> Unit)? get() = null

    /** The letter of the section at the top of the grid (set while scrolling). */
    val searchQuery = MutableLiveData<String?>()

    /** The bar config the screen shows. */
    protected val sources: MutableLiveData<NavigationBarConfig> get() = mutableState

    /** The screen starts: the view model hooks into the activity. */
    open fun bindCoreData() {}

    abstract fun buildBarStyle(): TopBarModel

    /** The screen's view goes away. */
    open fun onFragmentDestroy() {}

    /** The screen is shown (again). */
    open fun becameVisible() {}

    abstract fun refresh(): Job
}

/* The app services the view model reaches through its collection context. */

internal val CollectionNode.mainModel: CoreApplicationModel get() = config
internal val CoreApplicationModel.isRefreshing: LiveData<Boolean> get() = loadingState
internal suspend fun CoreApplicationModel.refresh() = initiateFullRefresh()
internal val CollectionNode.hideTabBar: Boolean get() = shouldHideTabBar
internal val CollectionNode.title: String? get() = title2?.value
internal val CollectionNode.coreLiveData: CoreLiveData get() = userSession
internal val ViewContext.settings: RemoteConfig get() = screenState
internal val RemoteConfig.features: ObvaVexConfiguration get() = obvaVexConfig
internal val ObvaVexConfiguration.showBirthdays: Boolean get() = isBirthdaysEnabled()

/** Runs [callback] on the current activity once the activity observes the command. */
internal fun CoreLiveData.register(callback: (FragmentActivity) -> Unit) =
    withActivity(ResultCallback { activity -> callback(activity) })

/** Hides the soft keyboard of [activity]. */
internal fun SoftInputHider.Companion.hideSoftInput(activity: FragmentActivity) =
    SoftInputHider.HideKeyboardCallback().onResult(activity)

/** The bar style of the people finder, from the params' "style" map. */
@Suppress("UNCHECKED_CAST")
internal fun TopBarStyle(context: ViewContext, style: Map<*, *>?): TopBarModel =
    TopBarModel(context, style as Map<String, Any?>?)

/** The bar config of [style] with the given title; the flag asks for the static bar, as createTopBar's does. */
internal fun buildConfig(style: TopBarModel, title: String?, hideTitle: Boolean): NavigationBarConfig =
    createTopBar(style, title, hideTitle)

internal fun NavigationBarConfig.copy(buttons: List<BarButton>): NavigationBarConfig = copyConfig(buttons = buttons)

/** A titled bar button; [fallback] is the context it opens, [wasChecked] its initial enabled state. */
internal fun TitledBarButton(
    icon: Icon?,
    title: String,
    onClick: (View) -> Unit,
    fallback: ViewContext?,
    wasChecked: Boolean
) = BarButton.TitledBarButton(icon = icon, title = title, clickHandler = onClick, isEnabled = wasChecked, context = fallback)

/* Database look-ups of the people finder. */

/** Empties the collection [collectionId] (its profile links). */
internal fun CollectionDataSource.clearCollection(collectionId: Long) {
    (this as ProfileDaoImpl).__db.openHelper.writableDatabase
        .execSQL("DELETE FROM CollectionProfiles WHERE collectionId=?", arrayOf<Any?>(collectionId))
}

/** The birthdays collection, stored first when there is none yet. */
internal fun ProfileDao.getBirthdayCollection(): ProfileCollection =
    loadBirthdaysChannel() ?: getCollectionById(insertCollection(ProfileCollection(type = ChannelKind.BIRTHDAY_MONTHS)))

/** The profile queries of the people finder's grid, paged. */
internal fun CoreDatabase.profileDao(): ObvaVexProfiles = ObvaVexProfiles(getTagDao() as ProfileDaoImpl)

internal class ObvaVexProfiles(private val dao: ProfileDaoImpl) {
    private val base = "SELECT DISTINCT profile.* FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=?"
    private val order = " ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC"

    /** The profiles of the collection, A to Z, less [excluding]. */
    fun profilesInCollection(collectionId: Long, excluding: List<String?>): DataSource.Factory<Int, Profile2> =
        query(base + notIn(excluding) + order, listOf<Any?>(collectionId) + excluding.filterNotNull())

    /** The profiles of the collection that the full-text table matches with [match], A to Z, less [excluding]. */
    fun searchProfilesInCollection(collectionId: Long, match: String, excluding: List<String?>): DataSource.Factory<Int, Profile2> =
        query(base + " AND profile.uid IN (SELECT uid FROM profileFts WHERE profileFts MATCH ?)" + notIn(excluding) + order,
            listOf<Any?>(collectionId, match) + excluding.filterNotNull())

    /** A null uid (nobody signed in) excludes nothing. */
    private fun notIn(excluding: List<String?>) = excluding.filterNotNull().let { uids ->
        if (uids.isEmpty()) "" else " AND profile.uid NOT IN(" + uids.joinToString(",") { "?" } + ")"
    }

    @Suppress("UNCHECKED_CAST")
    private fun query(sql: String, args: List<Any?>): DataSource.Factory<Int, Profile2> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> query.bindNull(i + 1)
                is Long -> query.bindLong(i + 1, arg)
                else -> query.bindString(i + 1, arg.toString())
            }
        }
        return ProfilePagingFactory(dao, query) as DataSource.Factory<Int, Profile2>
    }
}
