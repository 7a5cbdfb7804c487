package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of the cell_conversation_group_message_out layout: an outgoing group message (see ConversationMessageBindingBase). */
public class CellConversationGroupMessageOutBinding extends ConversationMessageBindingBase {
    public CellConversationGroupMessageOutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
