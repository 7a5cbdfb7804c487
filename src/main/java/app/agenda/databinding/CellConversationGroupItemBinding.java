package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the cell_conversation_group_item layout, a group conversation's row in the messenger
 * list (GroupConversationItem): the same views and variables as CellConversationItemBinding.
 */
public class CellConversationGroupItemBinding extends CellConversationItemBinding {
    public CellConversationGroupItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
