package app.agenda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.channel.model.Profile2;
import app.ui.attach.GroupParticipantsItem;

import com.renmetix.uprevent.R;

import java.util.List;

/**
 * Layout table_group_participants_grid_item: one line with the name of each member of the group
 * (local field 0, the row's participants). Variable 1 is the row.
 */
public class TableGroupParticipantsGridItemBinding extends ViewDataBinding {

    /** Bit 0x1 is the participants, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout participantsList;

    private GroupParticipantsItem item;

    public TableGroupParticipantsGridItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private TableGroupParticipantsGridItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        ((View) bindings[0]).setTag(null);
        participantsList = (LinearLayout) bindings[1];
        participantsList.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public GroupParticipantsItem getItem() {
        return item;
    }

    public void setItem(GroupParticipantsItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((GroupParticipantsItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        GroupParticipantsItem row = item;
        LiveData<List<Profile2>> participants = row != null ? row.getParticipants() : null;
        updateLiveDataRegistration(0, participants);
        List<Profile2> profiles = participants != null ? participants.getValue() : null;
        participantsList.removeAllViews();
        if (profiles != null) {
            for (Profile2 profile : profiles) {
                TextView name = new TextView(participantsList.getContext());
                name.setText(profile.getFullName());
                participantsList.addView(name);
            }
        }
    }
}
