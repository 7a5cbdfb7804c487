package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import app.chat.paging.ConversationViewModel;
import com.renmetix.androidcore.grid.StandardGridView;
import e.a.a.grid.CellItem;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_conversation. One conversation: its messages and the input field.
 */
public class FragmentConversationBinding extends ViewDataBinding {

    /** Variable id of viewModel. */
    public static final int VARIABLE_VIEW_MODEL = 6;

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.messagesGrid, 1);
        VIEWS_WITH_IDS.put(R.id.messageInput, 2);
        VIEWS_WITH_IDS.put(R.id.sendButton, 3);
    }

    @NonNull
    public final RecyclerView messagesGrid;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final ImageButton sendButton;

    @Nullable
    protected ConversationViewModel viewModel;

    private FragmentConversationBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView messagesGrid, EditText messageInput, ImageButton sendButton) {
        super(bindingComponent, root, localFieldCount);
        this.messagesGrid = messagesGrid;
        this.messageInput = messageInput;
        this.sendButton = sendButton;
    }

    public FragmentConversationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentConversationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, 1, (RecyclerView) bindings[1], (EditText) bindings[2], (ImageButton) bindings[3]);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    /** Bit 0x1: viewModel; 0x2: full rebind. */
    private long dirtyFlags = -1L;

    
    public void setViewModel(@Nullable ConversationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(VARIABLE_VIEW_MODEL);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == VARIABLE_VIEW_MODEL) {
            setViewModel((ConversationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Field 0: the paged message cells.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        final ConversationViewModel model = viewModel;
        LiveData<?> cells = model != null ? model.getCellItems() : null;
        if ((dirty & 0x3L) != 0L) {
            updateLiveDataRegistration(0, cells);
            ((StandardGridView) messagesGrid).setStyle(model != null ? model.getStyle() : null);
            // The input shows the view model's text (kept across process death) and hands every
            // edit back to it; the send button sends it. The messages fill messagesGrid through
            // its adapter.
            CharSequence text = model != null ? model.getMessageText().getValue() : null;
            if (text != null && !text.toString().equals(messageInput.getText().toString())) {
                messageInput.setText(text);
            }
            if (inputWatcher == null) {
                inputWatcher = new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    @Override public void afterTextChanged(Editable s) {
                        ConversationViewModel current = viewModel;
                        if (current != null) current.onMessageTextChanged(s.toString());
                    }
                };
                messageInput.addTextChangedListener(inputWatcher);
            }
            sendButton.setOnClickListener(model == null ? null : model::sendMessage);
        }
        PagedList<?> list = cells != null ? (PagedList<?>) cells.getValue() : null;
        if (list != null) {
            BoundListAdapter.showPagedCells(messagesGrid, (PagedList<CellItem>) list);
        }
    }

    private TextWatcher inputWatcher;

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_conversation, root, attachToRoot);
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
