/*
 * Nav bar style for a conversation that records once, at construction, whether the conversation's
 * type is PERSONAL.
 */
package app.navbar;

import app.agenda.ConversationContext;
import app.channel.model.ConversationType;

public final class PersonalNavBar extends NavBarStyle {

    public final boolean personal;

    public PersonalNavBar(ConversationContext context) {
        super(context);
        this.personal = context.conversation.getType() == ConversationType.PERSONAL;
    }
}
