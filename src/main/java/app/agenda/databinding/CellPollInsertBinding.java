package app.agenda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.content.polls.PollSection;
import app.core.model.CardStyle;
import app.insert.poll.PollCellExpandAction;
import app.insert.poll.PollCellItem;
import app.table.TableSection;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;
import com.renmetix.androidcore.engine.table.TableView;
import com.renmetix.uprevent.R;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.GlobalScope;

/**
 * Binding of cell_poll_insert: a poll in a feed, its title as a header that expands or collapses
 * the cell (the choice is saved as the user's preference), and while expanded its question text and
 * the sections of its poll state (a PollSection: the answers to vote for, or the results).
 * Variable 1 is the PollCellItem, 6 its style; the expanded LiveData is local field 0, the
 * sections local field 1.
 */
public class CellPollInsertBinding extends ViewDataBinding {

    public final View pollLayout;
    public final View pollHeader;
    public final TextView pollTitle;
    public final TextView pollText;
    public final TableView pollTable;

    protected PollCellItem mItem;
    protected CardStyle mViewModel;

    /** Bit 0x1 the expanded state, 0x2 the item, 0x4 the style, 0x8 a full rebind, 0x10 the sections. */
    private long dirtyFlags = -1L;

    public CellPollInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private CellPollInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        pollLayout = (View) bindings[0];
        pollLayout.setTag(null);
        pollHeader = (View) bindings[1];
        pollHeader.setTag(null);
        pollTitle = (TextView) bindings[2];
        pollTitle.setTag(null);
        pollText = (TextView) bindings[3];
        pollText.setTag(null);
        pollTable = (TableView) bindings[4];
        pollTable.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public PollCellItem getItem() {
        return mItem;
    }

    public void setItem(PollCellItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public CardStyle getViewModel() {
        return mViewModel;
    }

    public void setViewModel(CardStyle viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((PollCellItem) variable);
        } else if (6 == variableId) {
            setViewModel((CardStyle) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                dirtyFlags |= localFieldId == 0 ? 0x1L : 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        final PollCellItem item = mItem;
        LiveData<Boolean> expanded = item != null ? item.expandedState : null;
        LiveData<List<TableSection>> sections = item != null ? ((PollSection) item.lazyState.getValue()).getSections() : null;
        if ((dirty & 0xAL) != 0L) {
            updateLiveDataRegistration(0, expanded);
            pollTitle.setText(item != null ? item.getCaption() : null);
            pollText.setText(item != null ? item.getLabel() : null);
            pollHeader.setOnClickListener(item == null ? null : v -> toggle(item));
        }
        if ((dirty & 0x1AL) != 0L) {
            updateLiveDataRegistration(1, sections);
            List<TableSection> shown = sections != null ? sections.getValue() : null;
            pollTable.setSections(shown != null ? shown : Collections.<TableSection>emptyList());
        }
        if ((dirty & 0xBL) != 0L) {
            UiHelpers.setVisible(pollText, expanded != null && Boolean.TRUE.equals(expanded.getValue()));
            UiHelpers.setVisible(pollTable, expanded != null && Boolean.TRUE.equals(expanded.getValue()));
        }
    }

    /** Flips the cell's expanded state and saves it as the user's preference. */
    private static void toggle(PollCellItem item) {
        boolean next = !Boolean.TRUE.equals(item.expandedState.getValue());
        UiHelpers.assignLiveData(item.expandedState, next);
        PollCellExpandAction action = new PollCellExpandAction(item, next);
        Coroutines.launch(GlobalScope.INSTANCE, null, null, (scope, continuation) -> action.invoke((kotlin.coroutines.Continuation) continuation), 3, null);
    }
}
