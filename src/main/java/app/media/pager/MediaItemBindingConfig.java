/*
 * Configures the media pager's item list. invoke installs MediaItemBinder for binding,
 * MediaItemLayoutSelector for item layout ids and the shared ItemDiffLambdas for identity and
 * content checks. The secondary constructor wraps a fragment in MediaPagerSetup, which the binder
 * reaches through viewerHolder.
 */
package app.media.pager;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.ItemDiffLambdas;

import app.action.ItemConfig;

public final class MediaItemBindingConfig extends Lambda<Unit> implements Function1<ItemConfig<MediaViewerItem, ViewDataBinding>, Unit> {
    public final MediaPagerSetup viewerHolder;

    public MediaItemBindingConfig(MediaPagerSetup viewerHolder) {
        super(1);
        this.viewerHolder = viewerHolder;
    }

    /** The config of the pager of this media viewer fragment. */
    public MediaItemBindingConfig(com.renmetix.androidcore.content.mediaviewer.MediaViewerFragment fragment) {
        this(new MediaPagerSetup(fragment));
    }

    @Override
    public Unit invoke(ItemConfig<MediaViewerItem, ViewDataBinding> cfg) {
        Intrinsics.checkNotNullParameter(cfg, "$receiver");
        // The binder keeps this config rather than the view model, so the fragment's viewModel is
        // read when each item is bound, not when the list is configured.
        cfg.setBindingAction(new MediaItemBinder(this));
        cfg.setItemId(MediaItemLayoutSelector.INSTANCE);
        cfg.setItemsTheSame(ItemDiffLambdas.itemsTheSame);
        cfg.setContentsTheSame(ItemDiffLambdas.contentsTheSame);
        return Unit.INSTANCE;
    }
}
