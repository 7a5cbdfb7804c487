/*
 * Binds an ArticleItem and a ChannelThumbStyle onto a channel row layout. No LiveData is observed;
 * the only dirty bits are 1 for the item, 2 for the style and 4 for a full rebind, set through
 * setVariable and invalidateAll. executeBindings takes and clears the bits under the lock,
 * computes item values when bit 1 or 4 is set and style values when bit 2 or 4 is set, then writes
 * only the view groups whose bits are dirty. Title and subtitle text are rebound on every pass
 * that has any bit set.
 */
package app.agenda.databinding

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.agenda.core.common.media.image.ImageData
import app.core.model.Corner
import app.core.model.DimensionKey
import app.core.model.Direction
import app.core.model.Icon2
import app.core.model.Spacing
import app.core.model.StyleKey
import app.core.model.TextStyle
import e.a.a.grid.LayoutType
import app.article.ArticleItem
import app.ui.channel.style.ChannelStyle as ChannelThumbStyle
import app.ui.util.UiHelpers
import com.renmetix.uprevent.R

class ChannelRowBinding : ChannelRowBaseBinding {
    /**
     * Created the first time an item is bound in executeBindings and reused after that; only its
     * item is replaced.
     */
    var clickListener: ChannelClickListener? = null

    // bit 0: item, bit 1: style, bit 2: full rebind
    var dirtyFlags: Long = -1L

    // views
    val rootLayout: ConstraintLayout
    val thumbImage: ImageView
    val separatorView: View
    val gradientView: View
    val iconImage: ImageView
    val textContainer: LinearLayout
    val titleView: TextView
    val subtitleView: TextView

    /**
     * Forwards clicks to the assigned item; item is lateinit and is set in executeBindings before
     * the listener reaches a view.
     */
    class ChannelClickListener : View.OnClickListener {
        lateinit var item: ArticleItem

        override fun onClick(view: View) {
            item.onClick(view)
        }
    }

    /**
     * mapBindings collects 9 views and passes null for includes because this layout has no
     * included layouts.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null)
    )

    /**
     * The 0 passed to super means no local observable fields, which is why onFieldChange never has
     * anything to handle.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        0,
        bindings[1] as ConstraintLayout
    ) {
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        thumbImage = bindings[2] as ImageView
        thumbImage.tag = null
        separatorView = bindings[3] as View
        separatorView.tag = null
        gradientView = bindings[4] as View
        gradientView.tag = null
        iconImage = bindings[5] as ImageView
        iconImage.tag = null
        textContainer = bindings[6] as LinearLayout
        textContainer.tag = null
        titleView = bindings[7] as TextView
        titleView.tag = null
        subtitleView = bindings[8] as TextView
        subtitleView.tag = null
        thumbLayout.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * There is no contained binding, so only this binding's own flags count as pending work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // Bit 4 lies inside every mask executeBindings tests (7, 6, 5), so it forces a full pass.
        synchronized(this) { dirtyFlags = 4L }
        requestRebind()
    }

    /**
     * No LiveData or observable fields are registered, so no field change is ever handled.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean = false

    /**
     * Variable 1 is the item (bit 1) and 6 is the style (bit 2); other ids return false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when {
        1 == variableId -> {
            item = value as ArticleItem?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            notifyPropertyChanged(1)
            requestRebind()
            true
        }
        6 == variableId -> {
            style = value as ChannelThumbStyle?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            notifyPropertyChanged(6)
            requestRebind()
            true
        }
        else -> false
    }

    /**
     * The flags are read and cleared together under the lock, so bits set during the pass carry
     * over to the next one.
     */
    override fun executeBindings() {
        val dirty: Long = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        val boundItem = item
        val boundStyle = style
        // 7 combines item, style and full rebind; title and subtitle text depend on it.
        val anyDirty = dirty and 7L
        var paddingLeft = 0f
        var gradientStartColor = 0
        var paddingRight = 0f
        var paddingBottom = 0f
        var isTitleItalic = false
        var isSubtitleItalic = false
        var onClickListener: ChannelClickListener? = null
        var image: ImageData? = null
        var isTitleBold = false
        var isSubtitleBold = false
        var icon: Icon2? = null
        var showSeparator = false
        var showTitle = false
        var backgroundColor = 0
        var titleTextStyle: TextStyle? = null
        var iconCorner: Corner? = null
        var subtitleTextStyle: TextStyle? = null
        var showGradient = false
        var title: String? = null
        var paddingTop = 0f
        var hasImage = false
        var showIcon = false
        var backgroundStartColor: Int? = null
        var gradientDirection: Direction? = null
        var separatorColor = 0
        var subtitle: String? = null
        var thumbRatio = 0f
        var showSubtitle = false
        var backgroundEndColor: Int? = null
        var gradientEndColor = 0
        if (anyDirty != 0L) {
            // Mask 5 is item or full rebind. A layout code equal to the BAR label gives a square
            // thumb (ratio 1.0); any other type uses the ChannelThumbStyle height ratio, and the
            // cellStyle cast throws if the style is not that type.
            if ((dirty and 5L) != 0L) {
                if (boundItem != null) {
                    var listener = clickListener
                    if (listener == null) {
                        listener = ChannelClickListener()
                        clickListener = listener
                    }
                    listener.item = boundItem
                    onClickListener = listener
                    image = boundItem.image()
                    showSubtitle = boundItem.showSubtitle()
                    val layoutCode = boundItem.cellStyle().stringValue(StyleKey.GRID_LAYOUT_TYPE)
                    // unknown or missing codes fall back to rows
                    val layoutType = layoutCode?.let { code ->
                        LayoutType.values().firstOrNull { it.label == code }
                    } ?: LayoutType.ROWS
                    thumbRatio = if (layoutType == LayoutType.BAR) {
                        1.0f
                    } else {
                        (boundItem.cellStyle() as ChannelThumbStyle).heightRatio
                    }
                }
                // hasImage is false both for a null item and for an item without image data.
                hasImage = image != null
            }
            // Text is read on any dirty bit, because the style's emphasis and the item's text are
            // applied together at the end.
            if (boundItem != null) {
                subtitle = boundItem.subtitle()
                title = boundItem.title()
            }
            if (boundStyle != null) {
                isTitleItalic = boundStyle.isTitleItalic()
                isSubtitleItalic = boundStyle.isSubtitleItalic()
                isTitleBold = boundStyle.isTitleBold()
                isSubtitleBold = boundStyle.isSubtitleBold()
            }
            // Mask 6 is style or full rebind; with a null style every value keeps its default
            // (hidden, 0 colours, no padding).
            if ((dirty and 6L) != 0L) {
                var spacing: Spacing? = null
                var gradientEnd: Int? = null
                var gradientStart: Int? = null
                if (boundStyle != null) {
                    showSeparator = boundStyle.showSeparator()
                    spacing = boundStyle.spacing()
                    backgroundStartColor = boundStyle.backgroundStartColor()
                    gradientDirection = boundStyle.gradientDirection()
                    showTitle = boundStyle.showTitle()
                    backgroundColor = boundStyle.backgroundColor()
                    titleTextStyle = boundStyle.titleTextStyle()
                    iconCorner = boundStyle.iconCorner()
                    backgroundEndColor = boundStyle.backgroundEndColor()
                    gradientEnd = boundStyle.gradientEndColor()
                    separatorColor = boundStyle.separatorColor()
                    subtitleTextStyle = boundStyle.subtitleTextStyle()
                    showGradient = boundStyle.showGradient()
                    gradientStart = boundStyle.gradientStartColor()
                    icon = boundStyle.defaultIcon()
                }
                if (spacing != null) {
                    paddingLeft = spacing.dimension(DimensionKey.CELL_PADDING_LEFT)
                    paddingTop = spacing.dimension(DimensionKey.CELL_PADDING_TOP)
                    paddingRight = spacing.dimension(DimensionKey.CELL_PADDING_RIGHT)
                    paddingBottom = spacing.dimension(DimensionKey.CELL_PADDING_BOTTOM)
                }
                // safeUnbox turns a missing gradient colour into 0.
                gradientEndColor = ViewDataBinding.safeUnbox(gradientEnd)
                gradientStartColor = ViewDataBinding.safeUnbox(gradientStart)
                // The icon view is shown only when the style supplies a default icon.
                showIcon = icon != null
            }
        }
        // Subtitle visibility here follows the item's showSubtitle, not the style.
        if ((dirty and 5L) != 0L) {
            UiHelpers.bindOnClick(rootLayout, onClickListener)
            UiHelpers.setVisible(thumbImage, hasImage)
            UiHelpers.loadImage(thumbImage, image, null, null, null)
            UiHelpers.setVisible(subtitleView, showSubtitle)
            UiHelpers.bindAspectRatio(thumbLayout, thumbRatio)
        }
        // Style-driven group: background, separator, gradient, icon, padding and text styles.
        if ((dirty and 6L) != 0L) {
            UiHelpers.bindBackground(rootLayout, backgroundColor, backgroundStartColor, backgroundEndColor)
            separatorView.background = ColorDrawable(separatorColor)
            UiHelpers.setVisible(separatorView, showSeparator)
            UiHelpers.setVisible(gradientView, showGradient)
            UiHelpers.bindGradient(gradientView, gradientStartColor, gradientEndColor, gradientDirection)
            UiHelpers.applyCorner(iconImage, iconCorner)
            UiHelpers.setVisible(iconImage, showIcon)
            UiHelpers.bindIcon(iconImage, icon, null)
            UiHelpers.setPadding(textContainer, paddingLeft, paddingTop, paddingRight, paddingBottom)
            UiHelpers.setVisible(titleView, showTitle)
            UiHelpers.applyTextStyle(titleView, titleTextStyle)
            UiHelpers.applyTextStyle(subtitleView, subtitleTextStyle)
        }
        // Text runs after applyTextStyle so the bold and italic flags are applied on top of the
        // style set just before.
        if (anyDirty != 0L) {
            UiHelpers.bindText(titleView, title, isTitleBold, isTitleItalic)
            UiHelpers.bindText(subtitleView, subtitle, isSubtitleBold, isSubtitleItalic)
        }
    }
}
