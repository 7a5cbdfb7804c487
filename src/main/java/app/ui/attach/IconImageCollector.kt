/*
 * Emits the notification's icon image, resolved against the table context, or null when there is
 * no notification.
 */
package app.ui.attach

import androidx.lifecycle.LiveDataScope
import app.channel.model.ContentNotification2 as ContentNotification
import app.core.model.Icon2 as Icon

class IconImageCollector(
  private val item: ContentNotification?,
  private val owner: IconOwner
) : suspend (LiveDataScope<Icon?>) -> Unit {

  override suspend fun invoke(coll: LiveDataScope<Icon?>) {
    val icon: Icon? = item?.getIconImage(owner.outer.table.context)
    coll.emit(icon)
  }
}
