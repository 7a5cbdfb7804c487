package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.media.pager.MediaPagerViewModel;
import com.renmetix.uprevent.R;

/**
 * Binding of fragment_mediaviewer: the pager of the article's images over a MediaPagerViewModel.
 * FragmentMediaviewerBinding2 does the binding.
 */
public abstract class FragmentMediaviewerBinding extends ViewDataBinding {

    public final ViewPager2 viewPager;

    protected MediaPagerViewModel mViewModel;

    protected FragmentMediaviewerBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(MediaPagerViewModel viewModel);

    public MediaPagerViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentMediaviewerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mediaviewer, root, attachToRoot);
    }
}
