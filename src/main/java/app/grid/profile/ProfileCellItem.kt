/*
 * Represents one profile as a grid cell, supplying its layout and view type, a style model, the
 * rules used to compare cells, click handling, and the text it shows (label, title and surname
 * initial). In multi-select grids it also exposes a live flag that follows the database and tells
 * whether the profile belongs to the collection of the parent node.
 */
package app.grid.profile

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.room.RoomSQLiteQuery
import app.agenda.CollectionNode
import app.agenda.ProfileContext
import app.channel.dao.CollectionProfilesQuery
import app.channel.dao.ProfileDaoImpl
import e.a.a.grid.CellItem
import app.profile.list.ProfileCellStyle
import app.profile.list.ProfileListBase
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class ProfileCellItem(override val context: ProfileContext, styleParams: Map<String, Any?>, val gridStyle: ProfileListBase, private val onClick: ((View, ProfileContext) -> Unit)?) :
    CellItem(context, styleParams) {

    val profile = context.profile

    // Whether the profile belongs to the collection this cell is shown in
    val hasCheckMark: LiveData<Boolean> =
        if (!gridStyle.isMultiSelect) MutableLiveData(false)
        else liveData {
            val c = this@ProfileCellItem.context
            val collection = (c.parent as? CollectionNode)?.let { it.collection }
            // Without a collection parent the flag emits false once. With one, it forwards a Room
            // LiveData built from an EXISTS query, re-run whenever the profile or
            // collectionProfiles table changes, so the check mark follows membership changes.
            if (collection != null) {
                val dao = c.database.tagDao as ProfileDaoImpl
                val uid = this@ProfileCellItem.context.profile.uid
                val id = collection.id
                val query = RoomSQLiteQuery.acquire(
                    "SELECT EXISTS(SELECT uid FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.profileId=? AND collectionProfiles.collectionId=?)",
                    2
                )
                // A profile with no uid is bound as SQL NULL, which equals nothing, so no row
                // matches and EXISTS yields false.
                if (uid == null) {
                    query.bindNull(1)
                } else {
                    query.bindString(1, uid)
                }
                query.bindLong(2, id)
                val data = dao.__db.invalidationTracker.createLiveData(
                    arrayOf("profile", "collectionProfiles"), true, CollectionProfilesQuery(dao, query)
                )
                emitSource(data)
            } else {
                emit(false)
            }
        }
    val selectable = gridStyle.isDividerShown

    /** Whether a divider goes above the cell (a new initial letter); set by the list that places it. */
    var hasDivider = true

    open val layoutId = R.layout.cell_profile

    /**
     * A subclass that overrides layoutId changes the view type too.
     */
    override fun getViewType() = layoutId

    override fun createViewModel() = ProfileCellStyle(context, styleParams, null)

    val cellStyle = viewModel as ProfileCellStyle

    /**
     * isSameAs compares the profile, label and selected state, while hasSameContent compares only
     * the profile uids.
     */
    override fun isSameAs(other: CellItem) =
        other is ProfileCellItem && profile == other.profile && label == other.label && selected == other.selected

    override fun hasSameContent(other: CellItem) =
        other is ProfileCellItem && profile.uid == other.profile.uid

    override fun onClick(view: View) {
        // A supplied click handler replaces the adapter's handleSelect, since invoke returns a
        // non-null Unit. In either case addConnectionIfNeeded runs afterwards in the same
        // main-dispatcher coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            onClick?.invoke(view, context)
                ?: context.createAdapter().handleSelect(context, view)
            context.addConnectionIfNeeded()
        }
    }

    /**
     * The style's subtitle value names a profile field to show; when it is null, the job title is
     * used.
     */
    override val label get() = cellStyle.subtitle.value.let { if (it != null) profile.getProfileString(it) else profile.jobTitle }

    // Adds a balloon on the profile's birthday
    val title get() = if (context.profile.hasBirthdayToday()) "${context.key} \uD83C\uDF88" else context.key
    /**
     * The upper-cased first letter of the last name, or an empty string when the last name is null
     * or empty.
     */
    val initial get() = profile.lastName?.firstOrNull()?.uppercaseChar()?.toString() ?: ""
}
