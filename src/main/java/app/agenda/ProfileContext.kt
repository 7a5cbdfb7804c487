/*
 * Wraps one profile as a view context that builds its display name, parcelable source and next
 * birthday from the profile and from settings reached through its parent. When the parent is a
 * connections collection node, addConnectionIfNeeded links the profile to that collection in the
 * database and queues an analytics event. createView picks the cell type from the kind of parent
 * node.
 */
package app.agenda

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.toDispatcher
import app.analytics.AnalyticsEventData
import app.channel.model.Profile2
import app.channel.model.ChannelKind
import app.channel.model.ProfileCollectionRef
import app.grid.profile.ProfileCellItem
import app.json.lookup
import app.profile.list.ProfileListBase
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ProfileContext(@JvmField val profile: Profile2, parent: ViewContext) :
    ViewContext(parent) {

    /** The profile (for Java callers that read it through a getter). */
    fun getProfile(): Profile2 = profile

    /**
     * Set once from the profile's picture when the context is built.
     */
    val picture: LiveData<String?> = MutableLiveData<String?>(profile.picture)

    // Display name from the configured format, falling back to the full name.
    override val key: String?
        get() {
            // The format is read from the app settings on every access. If it is missing, or the
            // profile yields no name for it, the full name is returned.
            val format = screenState.appSettings.rawData.let { formats ->
                formats.lookup("profileDisplayNameFormat").valueAs(String::class.java, true)
            }
            if (format != null) {
                profile.getDiplayName(format)?.let { return it }
            }
            return profile.fullName
        }

    /**
     * The parent's source is nested inside, so the whole chain of contexts up to the root is
     * captured.
     */
    override val source: ContextParcelable
        get() = ContextParcelable(ContextType.PROFILE, profile, parent?.source, shouldHideTabBar)

    // Adds the profile to the parent connections collection and reports it, if not linked yet.
    suspend fun addConnectionIfNeeded() {
        (parent as? CollectionNode)?.let { collectionNode ->
            if (collectionNode.collection.type == ChannelKind.CONNECTIONS) {
                withContext(Dispatchers.IO.toDispatcher()) {
                    // Checking membership first keeps repeated calls from inserting the link twice
                    // or sending a second analytics event.
                    if (!database.tagDao.isInCollection(profile.uid, collectionNode.collection.id)) {
                        database.readDao.insert(
                            listOf(
                                ProfileCollectionRef(
                                    collectionNode.collection.id,
                                    profile.uid
                                )
                            )
                        )
                        val data = """
                            "data": {
                              "contacts": ["${profile.uid}"]
                            }
                        """.trimIndent()
                        // The tz field is the local offset in minutes with its sign flipped, so
                        // UTC+2 gives 7200000 / 60000 * -1 = -120. The contacts fragment is
                        // spliced in, indented four spaces.
                        analytics.add(
                            AnalyticsEventData(
                                0L,
                                """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "createPFConnections",
    "online": "{online}",
${data.prependIndent("    ")}
  }
""".trimIndent(),
                                1
                            )
                        )
                    }
                }
            }
        }
    }

    val nextBirthday: Date?
        get() = profile.birthDate?.let { birthDate ->
            val cal = Calendar.getInstance()
            cal.timeZone = TimeZone.getTimeZone("UTC")
            cal.time = birthDate
            val nowCal = Calendar.getInstance()
            nowCal.timeZone = TimeZone.getTimeZone("UTC")
            nowCal.time = Date()
            // All calendars use UTC. This is true when the birthday is still ahead this year or
            // falls today. For example, a 15 March birthday checked on 1 June gives false, so next
            // year's 15 March at midnight is returned.
            val now = cal[Calendar.MONTH] > nowCal[Calendar.MONTH] || cal[Calendar.MONTH] == nowCal[Calendar.MONTH] && cal[Calendar.DATE] >= nowCal[Calendar.DATE]
            val birthYear = if (now) nowCal[Calendar.YEAR] else nowCal[Calendar.YEAR] + 1
            with(Calendar.getInstance()) {
                timeZone = TimeZone.getTimeZone("UTC")
                set(birthYear, cal[Calendar.MONTH], cal[Calendar.DATE], 0, 0, 0)
                set(Calendar.MILLISECOND, 0)
                time
            }
        }

    /**
     * A BirthdaysNode parent gets a birthday cell. Any other parent gets a plain profile cell,
     * which receives an empty map when screenState is null.
     */
    fun createView(
        style: ProfileListBase,
        screenState: Map<String, Any?>?,
        onClick: ((View, ProfileContext) -> Unit)?
    ) =
        if (parent is BirthdaysNode) {
            BirthdayProfileCell(this, screenState, style, onClick)
        } else {
            ProfileCellItem(this, screenState.orEmpty(), style, onClick)
        }
}
