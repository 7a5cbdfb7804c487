package app.ui.attach

import androidx.lifecycle.LiveData
import app.agenda.ConversationContext
import app.channel.model.Profile2
import app.profile.list.ProfileListBase
import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import com.renmetix.uprevent.R

/**
 * The members of a group conversation as a table row: a grid of the profiles in the
 * conversation's member collection ([participants]), laid out by [style].
 */
class GroupParticipantsItem(
    val context: ConversationContext,
    val style: ProfileListBase,
    key: TableKeyed?,
    controller: TableController
) : TableItem(key, controller, null) {

    /** The profiles in the conversation, following changes to its members. */
    val participants: LiveData<List<Profile2>> get() = context.participants

    override fun getViewType(): Int = R.layout.table_group_participants_grid_item

    override fun isCompatibleWith(candidate: TableItem): Boolean =
        candidate is GroupParticipantsItem && candidate.key == key

    override fun isValidFor(candidate: TableItem): Boolean =
        candidate is GroupParticipantsItem && candidate.context.conversation.id == context.conversation.id
}
