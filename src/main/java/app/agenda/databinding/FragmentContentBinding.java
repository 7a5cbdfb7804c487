package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import app.badge.Tab;
import app.content.navigation.ContentViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.uprevent.R;

import java.util.List;

/**
 * Binds ContentFragment's layout: the view model's tabs (local field 0) become the items of the
 * bottom bar, item N with the id content_navigation_N (the id of tab N's graph), the tab's title
 * and icon. The bar shows only when there are two tabs or more. The view model is variable id 1.
 */
public class FragmentContentBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.content_container, 1);
        VIEWS_WITH_IDS.put(R.id.content_nav_host_fragment, 2);
        VIEWS_WITH_IDS.put(R.id.bottom_navigation, 3);
    }

    public final LinearLayout contentLayout;

    public final FrameLayout contentContainer;

    public final FragmentContainerView contentNavHostFragment;

    public final BottomNavigationView bottomNavigation;

    protected ContentViewModel magazinesFavoritesViewModel;

    // Bits 0x1: tabs LiveData, 0x2: view model, 0x4: full rebind.
    private long dirtyFlags = -1L;

    public FragmentContentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentContentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        contentLayout = (LinearLayout) bindings[0];
        contentLayout.setTag(null);
        contentContainer = (FrameLayout) bindings[1];
        contentNavHostFragment = (FragmentContainerView) bindings[2];
        bottomNavigation = (BottomNavigationView) bindings[3];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_content, root, attachToRoot);
    }

    public ContentViewModel getMagazinesFavoritesViewModel() {
        return magazinesFavoritesViewModel;
    }

    public void setMagazinesFavoritesViewModel(ContentViewModel viewModel) {
        this.magazinesFavoritesViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setMagazinesFavoritesViewModel((ContentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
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
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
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
        if ((dirty & 7L) == 0L) {
            return;
        }
        ContentViewModel viewModel = this.magazinesFavoritesViewModel;
        LiveData<List<Tab>> tabsData = viewModel != null ? viewModel.getTabs() : null;
        updateLiveDataRegistration(0, tabsData);
        List<Tab> tabs = tabsData != null ? tabsData.getValue() : null;
        if (tabs == null) {
            return;
        }
        Menu menu = bottomNavigation.getMenu();
        int selected = bottomNavigation.getSelectedItemId();
        menu.clear();
        int count = Math.min(tabs.size(), bottomNavigation.getMaxItemCount());
        for (int index = 0; index < count; index++) {
            Tab tab = tabs.get(index);
            int id = getRoot().getResources().getIdentifier("content_navigation_" + index, "id",
                    getRoot().getContext().getPackageName());
            MenuItem item = menu.add(Menu.NONE, id, index, tab.getTitle());
            item.setIcon(tab.getIcon().loadDrawable(getRoot().getContext()));
        }
        if (menu.findItem(selected) != null) {
            bottomNavigation.setSelectedItemId(selected);
        }
        bottomNavigation.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }
}
