/*
 * Builds the group's attributed text from the notification, the table context, the group count and
 * the form model, and emits it. A null notification yields an empty SpannableString.
 */
package app.ui.attach

import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.LiveDataScope
import app.channel.model.ContentNotification2 as ContentNotification

class GroupTextCollector(
  private val item: ContentNotification?,
  private val owner: TextOwner
) : suspend (LiveDataScope<Spannable>) -> Unit {

  override suspend fun invoke(coll: LiveDataScope<Spannable>) {
    val spannable: Spannable = item?.let {
      val group = owner.outer
      val ctx = group.table.context
      // A group count that is not yet set is treated as 1.
      it.getAttributedTextForGroup(ctx, group.countLiveData.value ?: 1, owner.outer.table.getFormModel())
    }?: SpannableString("")

    coll.emit(spannable)
  }
}
