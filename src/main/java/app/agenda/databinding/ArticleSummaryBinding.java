/*
 * Binds the empty-state panel of a comments list to a CommentsViewModel. The panel's icon, title
 * and message come from the view model's style, and the panel is visible only outside a reply
 * context, when the comment count is zero and the observed paged list of comments is empty.
 * Setting the view model, or a change of the comments LiveData, sets a dirty bit and requests a
 * rebind; executeBindings snapshots and clears the bits, derives the values and writes them to the
 * views.
 */
package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.core.model.Icon2;
import app.core.model.TextStyle;
import app.comments.CommentsViewModel2;
import app.comments.CommentsViewModel;
import e.a.a.grid.CellItem;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

public class ArticleSummaryBinding extends ArticleSummaryBindingBase {

    /**
     * The inner layout is found by ID and placed at index 4 of the mapped bindings array.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    public long dirtyFlags = -1L;

    public final ConstraintLayout emptyStateLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.innerLayout, 4);
    }

    public ArticleSummaryBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEWS_WITH_IDS));
    }

    private ArticleSummaryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the comments LiveData.
        super(bindingComponent, view, 1, (ImageView) bindings[1], (ConstraintLayout) bindings[4],
                (TextView) bindings[3], (TextView) bindings[2]);
        iconImage.setTag(null);
        emptyStateLayout = (ConstraintLayout) bindings[0];
        emptyStateLayout.setTag(null);
        labelText.setTag(null);
        titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Stored bits are 0x1 (comments LiveData), 0x2 (view model) and 0x4 (full rebind); 0x8 to
     * 0x100 are added to the local copy to chain the visibility decision: 0x100 means not a reply,
     * then 0x40 means no comments counted, then 0x10 means the list is empty.
     */
    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        CommentsViewModel viewModel = this.viewModel;
        long viewModelDirty = dirty & 7L;
        int visibility = 0;
        boolean notReply;
        Icon2 emptyIcon;
        int iconTint;
        TextStyle messageStyle;
        String message;
        TextStyle titleStyle;
        String title;
        styleBlock: {
            if (viewModelDirty != 0L) {
                // A null view model counts as not a reply context.
                notReply = !(viewModel != null ? viewModel.isReplyContext : false);
                if (viewModelDirty != 0L) {
                    if (notReply) {
                        dirty |= 0x100L;
                    } else {
                        dirty |= 0x80L;
                    }
                }
                // Style values are reread only when the view model changed or on a full rebind
                // (mask 6), not when just the comment list changed; a missing style leaves icon,
                // texts and text styles null and the tint 0.
                if ((dirty & 6L) != 0L) {
                    CommentsViewModel2 style = viewModel != null ? viewModel.style : null;
                    if (style != null) {
                        message = style.getEmptyMessage();
                        titleStyle = style.getTitleTextStyle();
                        title = style.getEmptyTitle();
                        emptyIcon = (Icon2) style.emptyIcon$delegate.getValue();
                        iconTint = style.getColor(app.core.model.StyleKey.ICON_COLOR);
                        messageStyle = style.getBodyTextStyle();
                        break styleBlock;
                    }
                }
            } else {
                notReply = false;
            }
            iconTint = 0;
            messageStyle = null;
            emptyIcon = null;
            message = null;
            titleStyle = null;
            title = null;
        }
        // A null commentCount LiveData or value counts as zero comments.
        boolean noComments = (dirty & 0x100L) != 0L && (viewModel != null && viewModel.getCommentCount() != null ? ViewDataBinding.safeUnbox(viewModel.getCommentCount().getValue()) : 0) == 0;
        long countDirty = dirty & 7L;
        if (countDirty != 0L) {
            if (!notReply) {
                noComments = false;
            }
            if (countDirty != 0L) {
                if (noComments) {
                    dirty |= 0x40L;
                } else {
                    dirty |= 0x20L;
                }
            }
        } else {
            noComments = false;
        }
        boolean listEmpty;
        // The comments list is read, and its LiveData registered in slot 0, only once the count is
        // zero outside a reply context; a null list counts as empty.
        if ((dirty & 0x40L) != 0L) {
            LiveData<androidx.paging.PagedList<CellItem>> comments = viewModel != null ? viewModel.getComments() : null;
            updateLiveDataRegistration(0, comments);
            androidx.paging.PagedList<CellItem> commentList = comments != null ? comments.getValue() : null;
            listEmpty = (commentList != null ? commentList.size() : 0) == 0;
        } else {
            listEmpty = false;
        }
        long visibilityDirty = dirty & 7L;
        if (visibilityDirty != 0L) {
            if (!noComments) {
                listEmpty = false;
            }
            if (visibilityDirty != 0L) {
                dirty |= listEmpty ? 16L : 8L;
            }
            // Example: not a reply, count 0 and an empty list give listEmpty true and visibility 0
            // (VISIBLE); a reply context or any comment gives 8 (GONE).
            if (!listEmpty) {
                visibility = 8;
            }
        }
        if ((6L & dirty) != 0L) {
            UiHelpers.setTintedIcon(iconImage, emptyIcon, iconTint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText, message);
            UiHelpers.applyTextStyle(labelText, messageStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
            UiHelpers.applyTextStyle(titleText, titleStyle);
        }
        if ((dirty & 7L) != 0L) {
            emptyStateLayout.setVisibility(visibility);
        }
    }

    /**
     * Only variable ID 2, the view model, belongs to this layout; other IDs return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (2 == variableId) {
            setViewModel((CommentsViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * A change in the comments LiveData (slot 0) sets bit 0x1, which reruns the visibility chain
     * but not the style block.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Sets only the full-rebind bit 0x4, which both the style mask 6 and the visibility mask 7
     * include.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
}
