package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import app.article.element.ImageMedia;
import app.core.model.CardStyle;
import app.media.pager.MediaPagerViewModel;
import app.media.pager.MediaViewerItem;
import com.renmetix.uprevent.R;

/**
 * Binding of media_image_page: one page of the media viewer, the image loaded from its link and
 * its caption below. Variable 1 is the MediaViewerItem, 6 the viewer's theme style, 2 the pager's
 * view model.
 */
public class MediaImagePageBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.mediaImage, 1);
        VIEWS_WITH_IDS.put(R.id.mediaCaption, 2);
    }

    public final View pageLayout;
    public final ImageView mediaImage;
    public final TextView mediaCaption;

    protected MediaViewerItem mItem;
    protected CardStyle mViewModel;
    protected MediaPagerViewModel mPager;

    /** Bit 0x1 is the item, 0x2 the style, 0x4 the pager, 0x8 a full rebind. */
    private long dirtyFlags = -1L;

    public MediaImagePageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, VIEWS_WITH_IDS));
    }

    private MediaImagePageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        pageLayout = (View) bindings[0];
        pageLayout.setTag(null);
        mediaImage = (ImageView) bindings[1];
        mediaCaption = (TextView) bindings[2];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public MediaViewerItem getItem() {
        return mItem;
    }

    public void setItem(MediaViewerItem item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    public MediaPagerViewModel getPager() {
        return mPager;
    }

    public void setPager(MediaPagerViewModel pager) {
        this.mPager = pager;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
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
            setItem((MediaViewerItem) variable);
        } else if (6 == variableId) {
            setViewModel((CardStyle) variable);
        } else if (2 == variableId) {
            setPager((MediaPagerViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        final MediaViewerItem item = mItem;
        if ((dirty & 0x9L) != 0L) {
            ImageMedia media = item != null ? item.mediaItem : null;
            String link = media != null ? media.coverImageLink : null;
            if (link != null) {
                Glide.with(mediaImage).load(link).into(mediaImage);
            } else {
                mediaImage.setImageDrawable(null);
            }
            String caption = media != null ? media.caption : null;
            mediaCaption.setText(caption);
            mediaCaption.setVisibility(caption != null && !caption.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
