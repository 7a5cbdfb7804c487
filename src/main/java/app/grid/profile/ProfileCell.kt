package app.grid.profile

import app.agenda.BasicProfileNode
import app.channel.items.ContentItem
import com.renmetix.uprevent.R
import e.a.a.grid.CellItem

/**
 * A cell for a person known only by the few fields a list of users carries (the users who liked
 * an article): picture, name and job title. A tap opens the person (see [CellItem.onClick]).
 */
class ProfileCell(override val context: BasicProfileNode) : CellItem(context, null) {
    val profile: ContentItem get() = context.profile

    override fun getViewType(): Int = R.layout.cell_basic_profile

    override val caption: String? get() = profile.fullName

    override val label: String? get() = profile.jobTitle

    override fun isSameAs(other: CellItem): Boolean = other is ProfileCell && other.profile.uid == profile.uid

    override fun hasSameContent(other: CellItem): Boolean = other is ProfileCell && other.profile == profile
}
