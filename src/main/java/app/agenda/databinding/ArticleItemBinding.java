/*
 * Binds one article cell layout to a FlexArticleCell and a VideoStyle. Setting either variable, or
 * a change in one of four observed LiveData values, sets a bit in dirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under a lock and pushes only the
 * affected values into the views. Cell data drives text, visibility, toolbar items and the click
 * handler, while the style drives background, padding, text styles, elevation and the order of the
 * content children. The liked, comment count, bookmarked and like count LiveData come from the
 * cell's article context and are re-registered on each cell change, so the footer toolbar counters
 * follow them.
 */
package app.agenda.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.feature.obvavex.ArticleBookmarks;
import app.article.element.DimensionedMedia;
import app.article.element.VideoElement;
import app.agenda.ArticleContext;
import app.core.model.DimensionKey;
import app.core.model.Icon;
import app.core.model.Spacing;
import app.core.model.StyleKey;
import app.core.model.TextStyle;
import app.article.FlexArticleCell;
import app.ui.cell.article.ArticlePart;
import app.ui.cell.article.VideoStyle;
import app.ui.toggle.ToolbarItem;
import app.ui.util.UiHelpers;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.renmetix.uprevent.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

public class ArticleItemBinding extends ArticleItemBindingBase {

    /**
     * Maps view IDs to slots in the bindings array for views found by ID rather than by binding
     * tag; the media and title containers land at indices 13 and 14, which the constructor casts
     * directly.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Created on the first cell bind and reused afterwards; only its viewModel is swapped, so the
     * same listener object stays attached to the cell view.
     */
    public ClickHandler clickHandler;

    // Bits 0x1-0x8: observed LiveData fields, 0x10: cell, 0x20: videoStyle, 0x40: full rebind.
    public long dirtyFlags = -1L;

    public final View separator;

    public final LinearLayout largeDateLayout;

    public final TextView monthLabel;

    public final TextView dayLabel;

    public final View largeDateDivider;

    public final TextView captionLabel;

    static {
        VIEWS_WITH_IDS.put(R.id.mediaItemContainer, 13);
        VIEWS_WITH_IDS.put(R.id.titleContainer, 14);
    }

    /**
     * Maps the 15 views of the inflated layout into an array, which the private constructor splits
     * between the base class fields and the fields declared here.
     */
    public ArticleItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, VIEWS_WITH_IDS));
    }

    private ArticleItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 4 passed up is the number of observable slots, matching the local field IDs 0 to 3
        // that onFieldChange handles and executeBindings registers LiveData under.
        super(bindingComponent, view, 4, (LinearLayout) bindings[0], (LinearLayout) bindings[1],
                (TextView) bindings[10], (ArticleToolBarView) bindings[2], (ArticleToolBarView) bindings[12],
                (ConstraintLayout) bindings[13], (ImageView) bindings[3], (LinearLayout) bindings[14],
                (ImageView) bindings[4]);
        // Clears the layout's binding tags once each view is mapped; the root view instead gets
        // this binding stored under R.id.dataBinding.
        articleCell.setTag(null);
        articleContent.setTag(null);
        bodyLabel.setTag(null);
        byLine.setTag(null);
        footerToolBar.setTag(null);
        separator = (View) bindings[11];
        separator.setTag(null);
        largeDateLayout = (LinearLayout) bindings[5];
        largeDateLayout.setTag(null);
        monthLabel = (TextView) bindings[6];
        monthLabel.setTag(null);
        dayLabel = (TextView) bindings[7];
        dayLabel.setTag(null);
        largeDateDivider = (View) bindings[8];
        largeDateDivider.setTag(null);
        captionLabel = (TextView) bindings[9];
        captionLabel.setTag(null);
        mediaView.setTag(null);
        videoIcon.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    /**
     * Called when an observed LiveData changes, with fieldId 0 meaning the whole value changed.
     * Slots 0, 1, 2 and 3 hold liked, comment count, bookmarked and like count and set bits 0x1,
     * 0x2, 0x4 and 0x8, which executeBindings tests as 0x51, 0x52, 0x54 and 0x58 together with the
     * cell and full-rebind bits.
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
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Variable ID 1 takes the cell and ID 6 the video style; any other ID returns false so the
     * caller knows it doesn't belong to this layout. Each setter marks its bit, notifies observers
     * of the property and schedules a rebind instead of binding immediately.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            cell = (FlexArticleCell) variable;
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            videoStyle = (VideoStyle) variable;
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * True while any bit is set, including the full-rebind bit left by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Computes every bound value into locals first, each guarded by a mask over the snapshot of
     * dirty bits, then writes to views in groups gated by the bits those values depend on. Bits
     * 0x80 to 0x400 are set on the local copy only; of these, only 0x400 (separator enabled) is
     * read later, to decide how secondaryVisible is computed.
     */
    @Override
    public void executeBindings() {
        long dirty;
        // Snapshots and clears the flags under the lock, so a change arriving while views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        FlexArticleCell cell = this.cell;
        VideoStyle style = this.videoStyle;
        Boolean bookmarked;
        String bodyText;
        String captionText;
        DimensionedMedia mediaItem;
        int commentCount;
        int likeCount;
        boolean liked;
        boolean hasSecondaryActions;
        boolean isVideo;
        boolean hasMedia;
        String monthText;
        boolean hasDescription;
        boolean hasPrimaryActions;
        Pair<List<ToolbarItem>, List<ToolbarItem>> secondaryBarItems;
        ClickHandler handler;
        String dayText;
        boolean hasSubtitle;
        Pair<List<ToolbarItem>, List<ToolbarItem>> primaryBarItems;
        ArticleContext articleContext;
        // 0x7f covers every variable, LiveData and full-rebind bit; when none is set, all locals
        // fall back to null, false or zero.
        if ((dirty & 0x7fL) != 0L) {
            // Cell-derived values are needed when the cell changed (0x10) or on a full rebind
            // (0x40); a null cell leaves them at defaults, so the click handler becomes null and
            // the date labels empty.
            long cellDirty = dirty & 0x50L;
            if (cellDirty != 0L && cell != null) {
                handler = clickHandler;
                if (handler == null) {
                    handler = new ClickHandler();
                    clickHandler = handler;
                }
                handler.viewModel = cell;
                // Day and month use the style's format strings, falling back to "dd" and "MMM", in
                // the root context's locale; for an article dated the 5th of a month, "dd" gives
                // "05".
                String dayFormat = cell.getStyle().getString(StyleKey.LARGE_DATE_DAY_FORMAT);
                dayText = new SimpleDateFormat(dayFormat == null ? "dd" : dayFormat,
                        cell.getRootContext().getLocale()).format(cell.getArticle().getCdate());
                hasPrimaryActions = cell.hasPrimaryActions();
                hasSecondaryActions = cell.hasSecondaryActions();
                isVideo = cell.getMediaItem() instanceof VideoElement;
                String monthFormat = cell.getStyle().getString(StyleKey.LARGE_DATE_MONTH_FORMAT);
                monthText = new SimpleDateFormat(monthFormat == null ? "MMM" : monthFormat,
                        cell.getRootContext().getLocale()).format(cell.getArticle().getCdate());
                hasSubtitle = cell.hasSubtitle();
                hasDescription = cell.hasDescription();
                secondaryBarItems = cell.getSecondaryBarItems();
                primaryBarItems = cell.getPrimaryBarItems();
            } else {
                monthText = null;
                hasSubtitle = false;
                dayText = null;
                hasPrimaryActions = false;
                isVideo = false;
                hasDescription = false;
                hasSecondaryActions = false;
                handler = null;
                secondaryBarItems = null;
                primaryBarItems = null;
            }
            // Label, caption and media are also reread when only the style changes, because the
            // formatted-text and media calls below take style flags together with these values.
            if ((dirty & 0x70L) != 0L) {
                if (cell != null) {
                    bodyText = cell.getLabel();
                    captionText = cell.getCaption();
                    mediaItem = cell.getMediaItem();
                } else {
                    bodyText = null;
                    captionText = null;
                    mediaItem = null;
                }
                // hasMedia can only be true on a cell change; it is applied to the view only in
                // the 0x50 block, so a style-only pass never uses its false value.
                hasMedia = cellDirty != 0L && mediaItem != null;
            } else {
                hasMedia = false;
                bodyText = null;
                captionText = null;
                mediaItem = null;
            }
            // 0x5f is every bit except videoStyle, so a style-only pass leaves the LiveData
            // registrations alone; on a cell change each slot is swapped to the new article
            // context's LiveData, or cleared when that is null.
            if ((dirty & 0x5fL) != 0L) {
                articleContext = cell != null ? cell.articleContext : null;
                if ((dirty & 0x54L) != 0L) {
                    ArticleBookmarks bookmarks = articleContext != null ? articleContext.getBookmarkAction() : null;
                    LiveData<Boolean> bookmarkedData = bookmarks != null ? bookmarks.bookmarked : null;
                    // Registers the bookmark LiveData in slot 2 so its changes reach onFieldChange
                    // as bit 0x4; the value stays null when there is no bookmark action.
                    updateLiveDataRegistration(2, bookmarkedData);
                    bookmarked = bookmarkedData != null ? bookmarkedData.getValue() : null;
                } else {
                    bookmarked = null;
                }
                if ((dirty & 0x51L) != 0L) {
                    LiveData likedData = articleContext != null ? articleContext.getLiked() : null;
                    updateLiveDataRegistration(0, likedData);
                    // safeUnbox turns a missing value into false here and into 0 for the two
                    // counters below, while bookmarked is passed on as a possibly null Boolean.
                    liked = ViewDataBinding.safeUnbox(likedData != null ? (Boolean) likedData.getValue() : null);
                } else {
                    liked = false;
                }
                if ((dirty & 0x52L) != 0L) {
                    LiveData<Integer> commentCountData = articleContext != null ? articleContext.commentCount : null;
                    updateLiveDataRegistration(1, commentCountData);
                    commentCount = ViewDataBinding.safeUnbox(
                            commentCountData != null ? commentCountData.getValue() : null);
                } else {
                    commentCount = 0;
                }
                if ((dirty & 0x58L) != 0L) {
                    LiveData likeCountData = articleContext != null ? articleContext.getLikeCount() : null;
                    updateLiveDataRegistration(3, likeCountData);
                    likeCount = ViewDataBinding.safeUnbox(
                            likeCountData != null ? (Integer) likeCountData.getValue() : null);
                } else {
                    likeCount = 0;
                }
            } else {
                bookmarked = null;
                commentCount = 0;
                liked = false;
                likeCount = 0;
                articleContext = null;
            }
        } else {
            monthText = null;
            primaryBarItems = null;
            handler = null;
            hasDescription = false;
            hasSubtitle = false;
            hasMedia = false;
            dayText = null;
            hasPrimaryActions = false;
            articleContext = null;
            secondaryBarItems = null;
            isVideo = false;
            bookmarked = null;
            hasSecondaryActions = false;
            commentCount = 0;
            liked = false;
            likeCount = 0;
            bodyText = null;
            captionText = null;
            mediaItem = null;
        }
        // Runs for cell, style or full changes (0x70), because the style's text formatting flags
        // are needed whenever body or caption text is rebound.
        long styleDirty = dirty & 0x70L;
        float paddingLeft = 0.0F;
        boolean showLargeDate;
        boolean captionHtml;
        boolean bodyHtml;
        boolean separatorEnabled;
        boolean captionUppercase;
        boolean bodyUppercase;
        TextStyle monthStyle;
        TextStyle dayStyle;
        int backgroundColor;
        TextStyle bodyStyle;
        int elevation;
        float paddingTop;
        List<String> componentsOrder;
        TextStyle captionStyle;
        Icon playIcon;
        float paddingBottom;
        int iconTint;
        List<String> defaultOrder;
        int mediaCornerRadius;
        float paddingRight;
        styleBlock: {
            if (styleDirty != 0L) {
                if (style != null) {
                    captionHtml = style.isCaptionHtml();
                    bodyHtml = style.isBodyHtml();
                    separatorEnabled = style.showSeparator();
                    mediaCornerRadius = style.getMediaCornerRadius();
                    captionUppercase = style.isCaptionUppercase();
                    bodyUppercase = style.isBodyUppercase();
                } else {
                    captionHtml = false;
                    bodyHtml = false;
                    separatorEnabled = false;
                    mediaCornerRadius = 0;
                    captionUppercase = false;
                    bodyUppercase = false;
                }
                // Records whether the separator is enabled as bit 0x400 or 0x200 in the local
                // dirty value; 0x400 later makes secondaryVisible ask the cell directly, since on
                // a style-only pass the cell-derived hasSecondaryActions is still false.
                if (styleDirty != 0L) {
                    if (separatorEnabled) {
                        dirty |= 0x400L;
                    } else {
                        dirty |= 0x200L;
                    }
                }
                // Layout values depend only on the style, so they are computed for style or full
                // changes (0x60); on a cell-only pass (0x10) control falls out of the if and the
                // defaults below are assigned, which the 0x60 view block then never reads.
                long layoutDirty = dirty & 0x60L;
                if (layoutDirty != 0L) {
                    Spacing spacing;
                    boolean hasElevation;
                    if (style != null) {
                        StyleKey dateFont = StyleKey.DATE_FONT;
                        StyleKey dateTextColor = StyleKey.DATE_TEXT_COLOR;
                        monthStyle = style.getTextStyle(dateFont, dateTextColor);
                        dayStyle = style.getTextStyle(StyleKey.TITLE_FONT, dateTextColor);
                        spacing = style.getSpacing();
                        List<String> configuredOrder = style.getStringList(StyleKey.ORDER);
                        // A missing ORDER entry means the style's default order, which the reorder
                        // check below then treats as nothing to do.
                        componentsOrder = configuredOrder == null ? style.defaultOrder : configuredOrder;
                        playIcon = style.playIcon;
                        hasElevation = style.hasElevation();
                        iconTint = style.getIconTintColor();
                        captionStyle = style.getCaptionStyle();
                        backgroundColor = style.getBackgroundColor();
                        defaultOrder = style.defaultOrder;
                        bodyStyle = style.getBodyStyle();
                        // A missing SHOW_LARGE_DATE entry hides the large date block and its
                        // divider.
                        Boolean showLargeDateValue = style.getBoolean(StyleKey.SHOW_LARGE_DATE);
                        if (showLargeDateValue != null) {
                            showLargeDate = showLargeDateValue;
                        } else {
                            showLargeDate = false;
                        }
                    } else {
                        showLargeDate = false;
                        spacing = null;
                        monthStyle = null;
                        dayStyle = null;
                        componentsOrder = null;
                        hasElevation = false;
                        iconTint = 0;
                        captionStyle = null;
                        backgroundColor = 0;
                        playIcon = null;
                        bodyStyle = null;
                        defaultOrder = null;
                    }
                    if (layoutDirty != 0L) {
                        dirty |= hasElevation ? 256L : 128L;
                    }
                    // Without spacing, paddingLeft keeps its initial 0 and the other three are
                    // zeroed here.
                    if (spacing != null) {
                        paddingLeft = spacing.getDimension(DimensionKey.CELL_PADDING_LEFT);
                        paddingTop = spacing.getDimension(DimensionKey.CELL_PADDING_TOP);
                        paddingRight = spacing.getDimension(DimensionKey.CELL_PADDING_RIGHT);
                        paddingBottom = spacing.getDimension(DimensionKey.CELL_PADDING_BOTTOM);
                    } else {
                        paddingBottom = 0.0F;
                        paddingRight = 0.0F;
                        paddingTop = 0.0F;
                    }
                    // A style with elevation lifts the cell by 6, passed to setElevation as
                    // pixels, otherwise 0; the labelled break skips the default assignments that
                    // follow.
                    elevation = hasElevation ? 6 : 0;
                    break styleBlock;
                }
            } else {
                captionHtml = false;
                bodyHtml = false;
                separatorEnabled = false;
                mediaCornerRadius = 0;
                captionUppercase = false;
                bodyUppercase = false;
            }
            // Reached on a cell-only pass or when no relevant bit is set; these values are only
            // applied in the 0x60 block, which does not run in either case.
            paddingBottom = 0.0F;
            paddingTop = 0.0F;
            defaultOrder = null;
            showLargeDate = false;
            elevation = 0;
            playIcon = null;
            iconTint = 0;
            captionStyle = null;
            paddingRight = 0.0F;
            paddingLeft = 0.0F;
            bodyStyle = null;
            dayStyle = null;
            backgroundColor = 0;
            monthStyle = null;
            componentsOrder = null;
        }
        // Example: with the separator enabled, a style-only pass (0x20) has hasSecondaryActions
        // false from the skipped cell block, so the cell is asked instead; without that route the
        // separator would stay hidden.
        boolean secondaryVisible = (dirty & 0x400L) != 0L && cell != null
                ? cell.hasSecondaryActions()
                : hasSecondaryActions;
        long separatorDirty = dirty & 0x70L;
        // The separator shows only when the style enables it and the cell has secondary actions.
        boolean separatorVisible = separatorDirty != 0L && separatorEnabled && secondaryVisible;
        if ((dirty & 0x60L) != 0L) {
            // ColorDrawable takes an ARGB int, so a color of 0 without a style gives a fully
            // transparent background.
            articleCell.setBackground(new ColorDrawable(backgroundColor));
            UiHelpers.setPadding(articleCell, paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Reordering runs only when the order differs from the default, or no default exists,
            // and the order is set and isn't empty.
            LinearLayout layout = articleContent;
            // Reorders the content children to follow the configured component order.
            if ((defaultOrder == null || !Objects.equals(componentsOrder, defaultOrder)) && componentsOrder != null && !componentsOrder.isEmpty()) {
                // Each code is matched to an ArticlePart by its code, then parts 0 to 3 map to the
                // byline, title container, media container and body views; codes with no matching
                // part, or whose view isn't found, are skipped.
                ArrayList<View> views = new ArrayList<>();
                for (String code : componentsOrder) {
                    ArticlePart part = null;
                    for (ArticlePart candidate : ArticlePart.values()) {
                        if (Objects.equals(candidate.code, code)) {
                            part = candidate;
                            break;
                        }
                    }
                    Integer viewId;
                    if (part != null) {
                        switch (part.ordinal()) {
                            case 0:
                                viewId = R.id.byLine;
                                break;
                            case 1:
                                viewId = R.id.titleContainer;
                                break;
                            case 2:
                                viewId = R.id.mediaItemContainer;
                                break;
                            case 3:
                                viewId = R.id.bodyLabel;
                                break;
                            default:
                                viewId = null;
                                break;
                        }
                    } else {
                        viewId = null;
                    }
                    if (viewId != null) {
                        View view = layout.findViewById(viewId.intValue());
                        if (view != null) {
                            views.add(view);
                        }
                    }
                }
                // All children are detached and only the collected views re-added at positions 0,
                // 1, 2 and so on, so the order list decides both the sequence and which of these
                // children remain.
                layout.removeAllViews();
                int position = 0;
                for (View view : views) {
                    layout.addView(view, position);
                    position++;
                }
            }
            UiHelpers.applyTextStyle(bodyLabel, bodyStyle);
            byLine.setIconTintColor(iconTint);
            byLine.setStyle(style);
            footerToolBar.setIconTintColor(iconTint);
            UiHelpers.setVisible(largeDateLayout, showLargeDate);
            UiHelpers.applyTextStyle(monthLabel, monthStyle);
            UiHelpers.applyTextStyle(dayLabel, dayStyle);
            UiHelpers.setVisible(largeDateDivider, showLargeDate);
            UiHelpers.applyTextStyle(captionLabel, captionStyle);
            UiHelpers.setIcon(videoIcon, playIcon, null, null);
            // setElevation exists only from API 21, so older builds keep the layout's elevation.
            if (getBuildSdkInt() >= 21) {
                articleCell.setElevation(elevation);
            }
        }
        // Cell-driven view updates; on a full rebind with a null cell they pass a null handler,
        // clear the date texts and hide the optional parts.
        if ((dirty & 0x50L) != 0L) {
            UiHelpers.setOnClick(articleCell, handler);
            UiHelpers.setVisible(bodyLabel, hasDescription);
            byLine.setArticleContext(articleContext);
            byLine.setBarItems(primaryBarItems);
            UiHelpers.setVisible(byLine, hasPrimaryActions);
            footerToolBar.setBarItems(secondaryBarItems);
            footerToolBar.setArticleContext(articleContext);
            // Uses secondaryVisible, which takes the cell-block value unless the separator bit
            // routed it to the cell.
            UiHelpers.setVisible(footerToolBar, secondaryVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(monthLabel, monthText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(dayLabel, dayText);
            UiHelpers.setVisible(captionLabel, hasSubtitle);
            UiHelpers.setVisible(mediaView, hasMedia);
            UiHelpers.setVisible(videoIcon, isVideo);
        }
        // Text and media depend on both cell and style, so they are rebound when either changes;
        // loadMedia gets the style's corner radius, or 0 without a style.
        if (separatorDirty != 0L) {
            UiHelpers.setFormattedText(bodyLabel, bodyText, bodyUppercase, bodyHtml);
            UiHelpers.setVisible(separator, separatorVisible);
            UiHelpers.setFormattedText(captionLabel, captionText, captionUppercase, captionHtml);
            UiHelpers.loadMedia(mediaView, mediaItem, mediaCornerRadius, null, null);
        }
        // Each footer counter is updated when its own LiveData changed, when the cell (and so the
        // article context) changed, or on a full rebind.
        if ((dirty & 0x58L) != 0L) {
            footerToolBar.setNumberOfLikes(likeCount);
        }
        if ((dirty & 0x51L) != 0L) {
            footerToolBar.setLiked(liked);
        }
        if ((dirty & 0x52L) != 0L) {
            footerToolBar.setNumberOfComments(commentCount);
        }
        if ((dirty & 0x54L) != 0L) {
            footerToolBar.setBookmarked(bookmarked);
        }
    }

    /**
     * Sets only the full-rebind bit 0x40, which every mask in executeBindings includes.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Forwards clicks to whichever cell the last cell bind stored in viewModel.
     */
    public static class ClickHandler implements View.OnClickListener {

        public FlexArticleCell viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onClick(view);
        }
    }
}
