package app.agenda

import android.view.View
import app.grid.profile.ProfileCellItem
import app.profile.list.ProfileListBase
import com.renmetix.uprevent.R

/**
 * A profile cell of the birthdays list: the profile cell with the person's birthday (month and
 * day) beside the name, today's marked.
 */
class BirthdayProfileCell(
    context: ProfileContext,
    screenState: Map<String, Any?>?,
    style: ProfileListBase,
    onClick: ((View, ProfileContext) -> Unit)?
) : ProfileCellItem(context, screenState ?: emptyMap(), style, onClick) {

    override val layoutId = R.layout.cell_birthday_profile

    /** "March 5", with a balloon on the day itself. */
    val birthday: String?
        get() = profile.formattedBirthday?.let { if (profile.hasBirthdayToday()) "$it \uD83C\uDF88" else it }
}
