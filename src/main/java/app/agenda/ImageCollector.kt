package app.agenda

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.channel.model.ConversationType
import app.json.jsonAt

internal suspend fun LiveDataScope<String?>.collectImage(
  map: Map<String, Any?>?,
  node: ConversationContext.Images
) {
  // use the server's image if there is one
  (map?.jsonAt("image")?.castTo<String>())?.takeIf { it.isNotBlank() }?.let {
    // Unlike the name, the server image wins even in personal chats, and it is not trimmed.
    return emit(it)
  }
  // for a personal chat use the other participant's picture
  if (node.outer.reference.type == ConversationType.PERSONAL) {
    val image = node.outer.participants.distinctUntilChanged().map {
        it.firstOrNull { c -> node.outer.root.currentUser?.let { user -> c.uid != user.uid } ?: true }?.picture
    }
    emitSource(image)
    return
  }
  // Non-personal chats without a server image emit null.
  emit(null)
}
