package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of the cell_conversation_system_message layout: a system message of a conversation (member added, left, renamed) (see ConversationMessageBindingBase). */
public class CellConversationSystemMessageBinding extends ConversationMessageBindingBase {
    public CellConversationSystemMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
