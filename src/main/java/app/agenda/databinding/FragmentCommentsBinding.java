package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.comments.CommentsViewModel;
import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

/**
 * Binding of fragment_comments: the comments grid, the field a comment is written in and its send button, over a
 * CommentsViewModel. FragmentCommentsBinding2 does the binding.
 */
public abstract class FragmentCommentsBinding extends ViewDataBinding {

    public final EditText editText;
    public final StandardGridView gridView;
    public final ImageButton sendButton;

    protected CommentsViewModel mViewModel;

    protected FragmentCommentsBinding(Object bindingComponent, View root, int localFieldCount,
                                      EditText editText, StandardGridView gridView, ImageButton sendButton) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.gridView = gridView;
        this.sendButton = sendButton;
    }

    public abstract void setViewModel(CommentsViewModel viewModel);

    public CommentsViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentCommentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_comments, root, attachToRoot);
    }
}
