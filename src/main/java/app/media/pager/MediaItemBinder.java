/*
 * Binding action for media pager items: for each item it sets three data-binding variables, namely
 * the item, the theme style of the fragment's MediaPagerViewModel, and that view model itself. The
 * fragment is reached through config.viewerHolder. Its viewModel must be assigned before any item
 * is bound.
 */
package app.media.pager;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.renmetix.androidcore.content.mediaviewer.MediaViewerFragment;

import java.util.Objects;

public final class MediaItemBinder extends Lambda<Unit> implements Function3<ViewDataBinding, MediaViewerItem, MediaViewerItem, Unit> {
    public final MediaItemBindingConfig config;


    public MediaItemBinder(MediaItemBindingConfig config) {
        super(3);
        this.config = config;
    }

    @Override
    public Unit invoke(ViewDataBinding binding, MediaViewerItem item, MediaViewerItem prevItem) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(item, "item");
        MediaViewerFragment context = config.viewerHolder.fragment;
        int mediaItemPos = MediaViewerFragment.START_INDEX;
        // A null fragment fails here with NullPointerException before any variable is set.
        Objects.requireNonNull(context);
        // data-binding variable ids
        binding.setVariable(1, item);
        MediaPagerViewModel viewModel = context.viewModel;
        // An unassigned viewModel raises the Kotlin uninitialized-property exception, so binding
        // only works after the fragment has set its view model.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            binding.setVariable(6, viewModel.themeStyle);
            MediaPagerViewModel currentViewModel = context.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else {
                binding.setVariable(2, currentViewModel);
                return Unit.INSTANCE;
            }
        }
    }

}
