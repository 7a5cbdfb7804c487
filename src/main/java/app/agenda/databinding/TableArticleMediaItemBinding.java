package app.agenda.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.attach.ArticleMediaTableItem;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Layout table_article_media_item: the post editor's media row (ArticleMediaTableItem) with the
 * chosen image or video, the play mark over a video, and the add-image mark while nothing is
 * chosen. A click is the table's item click, which offers the picker.
 */
public class TableArticleMediaItemBinding extends ViewDataBinding {

    /** Bits 0x1..0x10 the observed fields, 0x20 the item, 0x40 a full rebind. */
    private long dirtyFlags = -1L;

    public final ViewGroup rowLayout;
    public final ImageView mediaImage;
    public final ImageView markImage;

    private ArticleMediaTableItem item;

    public TableArticleMediaItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private TableArticleMediaItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Observed: the image uri (0), the video uri (1), the initial url (2), the selected url (3)
        // and the video flag (4).
        super(bindingComponent, view, 5);
        rowLayout = (ViewGroup) bindings[0];
        rowLayout.setTag(null);
        rowLayout.setOnClickListener(this::onRowClick);
        mediaImage = (ImageView) bindings[1];
        mediaImage.setTag(null);
        markImage = (ImageView) bindings[2];
        markImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static TableArticleMediaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_article_media_item, root, attachToRoot);
    }

    private void onRowClick(View view) {
        ArticleMediaTableItem row = item;
        if (row != null) {
            row.table.onItemClick(row, view, false);
        }
    }

    public ArticleMediaTableItem getItem() {
        return item;
    }

    public void setItem(ArticleMediaTableItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the row.
        if (1 == variableId) {
            setItem((ArticleMediaTableItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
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
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ArticleMediaTableItem row = item;
        updateRegistration(0, row != null ? row.imageUri : null);
        updateRegistration(1, row != null ? row.videoUri : null);
        updateRegistration(2, row != null ? row.initialMediaUrl : null);
        updateRegistration(3, row != null ? row.selectedMediaUrl : null);
        updateLiveDataRegistration(4, row != null ? row.isVideo : null);
        if (row == null) {
            mediaImage.setImageDrawable(null);
            markImage.setVisibility(View.GONE);
            return;
        }
        // A picked local file wins over a chosen url, which wins over the post's own media.
        Uri local = row.imageUri.get() != null ? row.imageUri.get() : row.videoUri.get();
        if (local != null) {
            mediaImage.setImageURI(local);
        } else {
            String url = row.selectedMediaUrl.get() != null ? row.selectedMediaUrl.get() : row.initialMediaUrl.get();
            UiHelpers.loadImageUrl(mediaImage, url, null, null, null, null);
        }
        boolean video = Boolean.TRUE.equals(row.isVideo.getValue());
        if (video) {
            markImage.setImageDrawable(row.playLabel.loadDrawable(markImage.getContext()));
            markImage.setVisibility(View.VISIBLE);
        } else if (!row.hasMedia()) {
            markImage.setImageDrawable(row.addImageLabel.loadDrawable(markImage.getContext()));
            markImage.setVisibility(View.VISIBLE);
        } else {
            markImage.setVisibility(View.GONE);
        }
    }
}
