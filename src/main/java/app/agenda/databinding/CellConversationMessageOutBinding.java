package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of the cell_conversation_message_out layout: an outgoing message of a one-to-one conversation (see ConversationMessageBindingBase). */
public class CellConversationMessageOutBinding extends ConversationMessageBindingBase {
    public CellConversationMessageOutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
