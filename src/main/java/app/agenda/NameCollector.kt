package app.agenda

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.channel.model.ConversationType
import app.json.jsonAt

internal suspend fun LiveDataScope<String?>.collectName(
  map: Map<String, Any?>?,
  node: ConversationContext.Names
) {
  // for a personal chat use the other participant's name and ignore the server's
  if (node.outer.reference.type == ConversationType.PERSONAL) {
    // The other participant is the first one whose uid differs from the current user's. With no
    // signed-in user it is the first participant, and the name is null if there are no
    // participants.
    val user = node.outer.participants.distinctUntilChanged().map {
      it.firstOrNull { c -> node.outer.root.currentUser?.let { user -> c.uid != user.uid } ?: true }?.fullName
    }
    emitSource(user)
    return
  }
  // use the server's name if set, otherwise join the participants' names
  (map?.jsonAt("name")?.castTo<String>()?.trim())?.takeIf { it.isNotBlank() }?.let {
    // Blank or whitespace-only server names fall through to the joined participant names.
    return emit(it)
  }
  emitSource(node.outer.participants.distinctUntilChanged().map(NameJoiner()::apply))
}
