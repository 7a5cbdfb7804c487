package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of the cell_conversation_message_in layout: an incoming message of a one-to-one conversation (see ConversationMessageBindingBase). */
public class CellConversationMessageInBinding extends ConversationMessageBindingBase {
    public CellConversationMessageInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
