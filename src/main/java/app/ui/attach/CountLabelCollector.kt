/*
 * Emits a new-comment notification's profile image URL as the label text only when the group count
 * is exactly 1. In every other case nothing is emitted.
 */
package app.ui.attach

import androidx.lifecycle.LiveDataScope
import app.channel.model.ContentNotification2 as ContentNotification
import app.notification.content.NewCommentNotification

class CountLabelCollector(
  private val item: ContentNotification?,
  private val owner: CountOwner
) : suspend (LiveDataScope<String?>) -> Unit {

  override suspend fun invoke(coll: LiveDataScope<String?>) {
    if (item is NewCommentNotification && owner.outer.countLiveData.value == 1) {
      val text = item.profileImageUrl.value
      coll.emit(text)
    }
  }
}
