package app.navbar

import androidx.lifecycle.LiveData
import app.agenda.ConversationContext

/** The picture beside a conversation's title in the bar: the conversation's own image. */
class ConversationBarModel(val context: ConversationContext) {
    val image: LiveData<String?> get() = context.image
}
