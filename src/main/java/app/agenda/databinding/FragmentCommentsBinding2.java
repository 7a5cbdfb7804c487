package app.agenda.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;

import app.comments.CommentInputKt;
import app.comments.CommentsViewModel;
import e.a.a.grid.CellItem;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

/**
 * Binds fragment_comments: the text field shows the view model's editText (the comment being
 * edited or replied to; local field 0) and reports what is typed as its pendingText; the grid shows
 * the view model's comments (local field 1).
 */
public class FragmentCommentsBinding2 extends FragmentCommentsBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.gridView, 1);
        VIEWS_WITH_IDS.put(R.id.editText, 2);
        VIEWS_WITH_IDS.put(R.id.sendButton, 3);
    }

    /** Bit 0x1 is the editText LiveData, 0x2 the view model, 0x4 a full rebind, 0x8 the comments LiveData. */
    private long dirtyFlags = -1L;

    public FragmentCommentsBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentCommentsBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2, (EditText) bindings[2], (StandardGridView) bindings[1], (ImageButton) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // The typed text goes back to the view model (pendingText), which SendCommentJob sends.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CommentsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setPendingText(s.toString());
                }
            }
        });
        sendButton.setOnClickListener(v -> {
            CommentsViewModel viewModel = mViewModel;
            if (viewModel != null && editText.length() > 0) {
                CommentInputKt.sendComment(viewModel);
            }
        });
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setViewModel((CommentsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CommentsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // The text to edit is written at once, before the fragment's posted cursor move reads its length.
            Object value = ((LiveData<?>) object).getValue();
            if (value != null && !value.toString().contentEquals(editText.getText())) {
                editText.setText(value.toString());
            }
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (localFieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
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
        CommentsViewModel viewModel = mViewModel;
        if ((dirty & 0x7L) != 0L) {
            LiveData<String> text = viewModel != null ? viewModel.getEditText() : null;
            updateLiveDataRegistration(0, text);
            String value = text != null && text.getValue() != null ? text.getValue() : "";
            // The view model's text is written when it differs (null, after sending, empties the field);
            // typing does not change the LiveData, so it is not reset by a rebind.
            if (!value.contentEquals(editText.getText())) {
                editText.setText(value);
            }
        }
        if ((dirty & 0xeL) != 0L) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            LiveData<PagedList<CellItem>> comments = viewModel != null ? (LiveData) viewModel.getComments() : null;
            updateLiveDataRegistration(1, comments);
            PagedList<CellItem> cells = comments != null ? comments.getValue() : null;
            if (cells != null) {
                BoundListAdapter.showPagedCells(gridView, cells);
            }
        }
    }
}
