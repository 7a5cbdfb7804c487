package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.chat.MessengerViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of layout fragment_messenger. The messenger screen: the grid of conversations,
 * pulled down to refresh.
 */
public abstract class FragmentMessengerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView grid;

    /** The pull to refresh around the grid: starts RefreshCoroutine, its spinner follows the model's refreshing. */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /** Opens the new personal conversation screen. */
    @NonNull
    public final View newConversation;

    @Nullable
    protected MessengerViewModel viewModel;

    protected FragmentMessengerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView grid, SwipeRefreshLayout swipeRefresh, View newConversation) {
        super(bindingComponent, root, localFieldCount);
        this.grid = grid;
        this.swipeRefresh = swipeRefresh;
        this.newConversation = newConversation;
    }

    @Nullable
    public MessengerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable MessengerViewModel viewModel);

    @NonNull
    public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_messenger, root, attachToRoot);
    }

    @NonNull
    public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
