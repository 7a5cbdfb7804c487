/*
 * Binds a ChannelGridItem and a ChannelThumbStyle onto a channel card layout that includes a
 * context badge. setVariable and onFieldChange OR bits into dirtyFlags and request a rebind.
 * executeBindings takes and clears those flags under the lock, reads only the inputs whose bits
 * are set, derives display values and pushes them into the views through UiHelpers. Two LiveData
 * values on the item are observed as local fields 0 and 1, so their changes trigger another pass.
 * The included badge binding is invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package app.agenda.databinding

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.insert.behavior.InsertField
import app.core.model.Corner
import app.core.model.DimensionKey
import app.core.model.Direction
import app.core.model.Icon2
import app.core.model.Spacing
import app.core.model.TextStyle
import app.badge.ContextBadge
import app.ui.channel.ChannelGridItem
import app.ui.channel.style.ChannelStyle as ChannelThumbStyle
import app.ui.util.UiHelpers
import com.renmetix.uprevent.R

class ChannelCardBinding2 : ChannelCardBaseBinding {
    /**
     * Created the first time an item is bound in executeBindings, then reused; later passes only
     * swap its item.
     */
    var clickListener: ChannelClickListener? = null

    // bit 0: item image url, bit 1: item subtitle, bit 2: item, bit 3: style, bit 4: full rebind
    var dirtyFlags: Long = -1L

    // views
    val contentLayout: ConstraintLayout
    /**
     * Child binding for the included context_badge layout; it is registered with
     * setContainedBinding and driven from this binding's own lifecycle calls.
     */
    val badgeBinding: ContextBadgeBinding
    val thumbImage: ImageView
    val gradientView: View
    val iconImage: ImageView
    val textContainer: LinearLayout

    /**
     * Forwards clicks to the item it was last given; item is lateinit, and executeBindings assigns
     * it before it hands the listener to a view.
     */
    class ChannelClickListener : View.OnClickListener {
        lateinit var item: ChannelGridItem

        override fun onClick(view: View) {
            item.onClick(view)
        }
    }

    /**
     * mapBindings collects 11 views from root, and the includes table puts the badge binding at
     * index 10.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, null)
    )

    /**
     * The 2 passed to super is the count of local observable fields, matching the two LiveData
     * registrations (ids 0 and 1) made in executeBindings.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        2,
        bindings[9] as TextView,
        bindings[0] as CardView,
        bindings[4] as View,
        bindings[8] as TextView,
        bindings[2] as View
    ) {
        subtitleView.tag = null
        cardView.tag = null
        contentLayout = bindings[1] as ConstraintLayout
        contentLayout.tag = null
        badgeBinding = bindings[10] as ContextBadgeBinding
        setContainedBinding(badgeBinding)
        thumbImage = bindings[3] as ImageView
        thumbImage.tag = null
        gradientView = bindings[5] as View
        gradientView.tag = null
        iconImage = bindings[6] as ImageView
        iconImage.tag = null
        textContainer = bindings[7] as LinearLayout
        textContainer.tag = null
        separatorView.tag = null
        titleView.tag = null
        thumbView.tag = null
        // Stores the binding on its root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this)
        // Runs last because it also invalidates badgeBinding, which must already be assigned.
        invalidateAll()
    }

    /**
     * Work is pending while any own dirty bit is set or while the included badge binding still has
     * work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        if (badgeBinding.hasPendingBindings()) return true
        return false
    }

    override fun invalidateAll() {
        // Assigns 16 rather than ORing it because that bit lies inside every mask executeBindings
        // tests (0x1f, 0x1e, 0x1c, 0x18, 0x15, 0x14), so it already forces a full pass.
        synchronized(this) { dirtyFlags = 16L }
        badgeBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Local field 0 is the item's image URL LiveData and field 1 is the item's title LiveData;
     * fieldId 0 means the whole value changed, which marks bit 1 or bit 2 and returns true so a
     * rebind is scheduled.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> {
            value as LiveData<*>?
            if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 1L }
                true
            } else false
        }
        1 -> {
            value as LiveData<*>?
            if (fieldId == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 2L }
                true
            } else false
        }
        else -> false
    }

    /**
     * Passes the owner on so the badge's LiveData observers follow the same lifecycle as this
     * card.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        badgeBinding.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Variable 1 is the item (bit 4) and 6 is the style (bit 8); any other id returns false so the
     * caller knows this layout does not use it.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when {
        1 == variableId -> {
            item = value as ChannelGridItem?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
            notifyPropertyChanged(1)
            requestRebind()
            true
        }
        6 == variableId -> {
            style = value as ChannelThumbStyle?
            synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
            notifyPropertyChanged(6)
            requestRebind()
            true
        }
        else -> false
    }

    /**
     * Taking and clearing the flags inside the lock means any bit set during the pass stays set
     * for the next one and is not lost.
     */
    override fun executeBindings() {
        var dirty: Long = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        val boundItem = item
        val boundStyle = style
        // These defaults are written to views only when the mask guarding that view is set in
        // dirty.
        var thumbSource: Any? = null
        var hasThumbIcon = false
        var subtitle: String? = null
        var imageUrl: String? = null
        var hasSubtitle = false
        var thumbRatio = 0f
        var hasImage = false
        var badge: ContextBadge? = null
        var title: String? = null
        var onClickListener: ChannelClickListener? = null
        var widthFactor: Float? = null
        var thumbIcon: String? = null
        if ((dirty and 0x1fL) != 0L) {
            // Mask 0x15 covers the image URL LiveData, the item and a full rebind; registering
            // again moves the observer to the new item's LiveData, or drops it when the item is
            // null.
            if ((dirty and 0x15L) != 0L) {
                val imageUrlData: LiveData<String>? = boundItem?.imageUrl
                updateLiveDataRegistration(0, imageUrlData)
                imageUrl = imageUrlData?.value
                hasImage = imageUrl != null
            }
            // Mask 0x14 (item or full rebind) skips this block on pure LiveData changes; the
            // item's cellStyle must be a ChannelThumbStyle, otherwise the cast throws.
            if ((dirty and 0x14L) != 0L && boundItem != null) {
                var listener = clickListener
                if (listener == null) {
                    listener = ChannelClickListener()
                    clickListener = listener
                }
                listener.item = boundItem
                onClickListener = listener
                thumbRatio = (boundItem.cellStyle() as ChannelThumbStyle).heightRatio
                widthFactor = boundItem.widthFactor
                badge = boundItem.badge()
            }
            // Mask 0x1c is item, style or full rebind. The derived bits record the branch: a thumb
            // icon adds 0x40 and 0x100, no thumb icon adds 0x20 and 0x80, which later makes the
            // default icon the fallback.
            val thumbDirty = dirty and 0x1cL
            if (thumbDirty != 0L) {
                if (boundItem != null) {
                    val infoProperty = boundItem.channel.details.getInfoProperty(InsertField.THUMB_ICON)
                    thumbIcon = infoProperty?.getValue(String::class.java, true)
                    title = boundItem.title()
                }
                hasThumbIcon = thumbIcon != null
                if (thumbDirty != 0L) {
                    dirty = if (hasThumbIcon) dirty or 0x40L or 0x100L else dirty or 0x20L or 0x80L
                }
            }
            // Mask 0x1e adds the title LiveData. For example, a value of "" has length 0, so bit
            // 0x2000 is set instead of 0x4000 and the subtitle stays hidden.
            val subtitleDirty = dirty and 0x1eL
            if (subtitleDirty != 0L) {
                val subtitleData: LiveData<String>? = boundItem?.title
                updateLiveDataRegistration(1, subtitleData)
                subtitle = subtitleData?.value
                hasSubtitle = (subtitle?.length ?: 0) > 0
                if (subtitleDirty != 0L) {
                    dirty = if (hasSubtitle) dirty or 0x4000L else dirty or 0x2000L
                }
            }
        }
        var showSeparator = false
        var backgroundColor = 0
        var gradientDirection: Direction? = null
        var backgroundEndColor: Int? = null
        var subtitleTextStyle: TextStyle? = null
        var isTitleItalic = false
        var isTitleBold = false
        var paddingTop = 0f
        var showTitle = false
        var gradientStartColor = 0
        var separatorColor = 0
        var paddingRight = 0f
        var backgroundStartColor: Int? = null
        var showGradient = false
        var isSubtitleBold = false
        var gradientEndColor = 0
        var iconCorner: Corner? = null
        var titleTextStyle: TextStyle? = null
        var elevation = 0
        var isSubtitleItalic = false
        var cardCornerRadius = 0
        if ((dirty and 0x1eL) != 0L) {
            // Mask 0x18 is style or full rebind; bit 0x400 (showSeparator) later gates the read of
            // showCardSeparator.
            val styleFlags = dirty and 0x18L
            if (styleFlags != 0L) {
                var spacing: Spacing? = null
                var hasShadow = false
                var gradientEnd: Int? = null
                var gradientStart: Int? = null
                if (boundStyle != null) {
                    showSeparator = boundStyle.showSeparator()
                    spacing = boundStyle.spacing()
                    cardCornerRadius = boundStyle.cardCornerRadius()
                    backgroundStartColor = boundStyle.backgroundStartColor()
                    gradientDirection = boundStyle.gradientDirection()
                    showTitle = boundStyle.showTitle()
                    backgroundColor = boundStyle.backgroundColor()
                    hasShadow = boundStyle.hasShadow()
                    titleTextStyle = boundStyle.titleTextStyle()
                    iconCorner = boundStyle.iconCorner()
                    backgroundEndColor = boundStyle.backgroundEndColor()
                    gradientEnd = boundStyle.gradientEndColor()
                    separatorColor = boundStyle.separatorColor()
                    subtitleTextStyle = boundStyle.subtitleTextStyle()
                    showGradient = boundStyle.showGradient()
                    gradientStart = boundStyle.gradientStartColor()
                }
                if (styleFlags != 0L) {
                    dirty = if (showSeparator) dirty or 0x400L else dirty or 0x200L
                }
                if (spacing != null) {
                    paddingTop = spacing.dimension(DimensionKey.CELL_PADDING_TOP)
                    paddingRight = spacing.dimension(DimensionKey.CELL_PADDING_RIGHT)
                }
                // safeUnbox maps a null Integer to 0, so missing gradient colours become 0.
                gradientEndColor = ViewDataBinding.safeUnbox(gradientEnd)
                gradientStartColor = ViewDataBinding.safeUnbox(gradientStart)
                if ((dirty and 0x18L) != 0L) {
                    dirty = dirty or if (hasShadow) 4096L else 2048L
                }
                // A style with a shadow gives the card an elevation of 6; without one the
                // elevation is 0.
                elevation = if (hasShadow) 6 else 0
            }
            // Title emphasis is read under the same 0x1c mask that later rebinds the title text.
            if ((dirty and 0x1cL) != 0L && boundStyle != null) {
                isTitleItalic = boundStyle.isTitleItalic()
                isTitleBold = boundStyle.isTitleBold()
            }
            // Subtitle emphasis is read whenever the outer 0x1e mask fired, matching the subtitle
            // rebind.
            if (boundStyle != null) {
                isSubtitleItalic = boundStyle.isSubtitleItalic()
                isSubtitleBold = boundStyle.isSubtitleBold()
            }
        }
        // The style's showSubtitle is consulted only when the subtitle text was non-empty (bit
        // 0x4000).
        val showSubtitle = if ((dirty and 0x4000L) != 0L && boundStyle != null) boundStyle.showSubtitle() else false
        val showCardSeparator = if ((dirty and 0x400L) != 0L && boundStyle != null) boundStyle.showCardSeparator() else false
        var defaultIcon: Icon2? = null
        var showDefaultIcon = false
        // 0xa0 is set only when the item has no thumb icon, so the style's default icon is fetched
        // just for that case.
        if ((dirty and 0xa0L) != 0L) {
            defaultIcon = boundStyle?.defaultIcon()
            showDefaultIcon = (dirty and 0x20L) != 0L && defaultIcon != null
        }
        val iconDirty = dirty and 0x1cL
        var iconVisible = false
        if (iconDirty != 0L) {
            // A thumb icon string wins over the style's default icon; with neither, the icon view
            // is hidden.
            thumbSource = if (hasThumbIcon) thumbIcon else defaultIcon
            iconVisible = if (hasThumbIcon) true else showDefaultIcon
        }
        val styleDirty = dirty and 0x18L
        // The separator shows only when both showSeparator and showCardSeparator are true.
        val separatorVisible = if (styleDirty != 0L) {
            if (!showSeparator) false else showCardSeparator
        } else false
        val subtitleDirty = dirty and 0x1eL
        val subtitleVisible = if (subtitleDirty != 0L) {
            if (!hasSubtitle) false else showSubtitle
        } else false
        if (subtitleDirty != 0L) {
            UiHelpers.setVisible(subtitleView, subtitleVisible)
            UiHelpers.bindText(subtitleView, subtitle, isSubtitleBold, isSubtitleItalic)
        }
        if (styleDirty != 0L) {
            UiHelpers.applyTextStyle(subtitleView, subtitleTextStyle)
            UiHelpers.setCardCornerRadius(cardView, cardCornerRadius)
            UiHelpers.bindBackground(contentLayout, backgroundColor, backgroundStartColor, backgroundEndColor)
            UiHelpers.setVisible(gradientView, showGradient)
            UiHelpers.bindGradient(gradientView, gradientStartColor, gradientEndColor, gradientDirection)
            UiHelpers.applyCorner(iconImage, iconCorner)
            UiHelpers.setPaddingTop(textContainer, paddingTop)
            UiHelpers.setPaddingRight(textContainer, paddingRight)
            separatorView.background = ColorDrawable(separatorColor)
            UiHelpers.setVisible(separatorView, separatorVisible)
            UiHelpers.setVisible(titleView, showTitle)
            UiHelpers.applyTextStyle(titleView, titleTextStyle)
            // elevation exists only from API 21, so older builds skip it.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                cardView.elevation = elevation.toFloat()
            }
        }
        // Item-driven layout: click handler, badge and thumb width and aspect ratio.
        if ((dirty and 0x14L) != 0L) {
            UiHelpers.bindOnClick(contentLayout, onClickListener)
            badgeBinding.setBadge(badge)
            val view = thumbView
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            // width follows the item's width factor, or matches the parent when none is set
            layoutParams.width = if (widthFactor != null) {
                // For example, an available width of 1000 and a factor of 0.45 give a width of
                // 450; the else branch's -1 is the MATCH_PARENT value.
                UiHelpers.roundToInt(UiHelpers.availableWidth(view) * widthFactor)
            } else {
                -1
            }
            view.layoutParams = layoutParams
            UiHelpers.bindAspectRatio(thumbView, thumbRatio)
        }
        // Visibility follows whether the LiveData currently holds a URL.
        if ((dirty and 0x15L) != 0L) {
            UiHelpers.setVisible(thumbImage, hasImage)
            UiHelpers.loadImageUrl(thumbImage, imageUrl, null, null, null, null)
        }
        // thumbSource is an Icon2 (the style's default) or a String URL (the thumb icon), and each
        // kind goes to its own loader.
        if (iconDirty != 0L) {
            UiHelpers.setVisible(iconImage, iconVisible)
            if (thumbSource is Icon2) UiHelpers.bindIcon(iconImage, thumbSource, null)
            else UiHelpers.loadImageUrl(iconImage, thumbSource as String?, null, null, null, null)
            UiHelpers.bindText(titleView, title, isTitleBold, isTitleItalic)
        }
        // Runs the badge's pending bindings in the same pass so the included layout is current
        // when this call returns.
        badgeBinding.executePendingBindings()
    }

    companion object {
        /**
         * Index 1 (contentLayout) includes the context_badge layout, whose binding is stored at
         * index 10.
         */
        private val includes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(11).apply {
            setIncludes(1, arrayOf("context_badge"), intArrayOf(10), intArrayOf(R.layout.context_badge))
        }
    }
}
