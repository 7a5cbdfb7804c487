/*
 * Binds an event channel cell and its style onto a card layout made of eleven mapped views. The
 * cell and style are set through setVariable, and the cell's image-url LiveData reports changes
 * through onFieldChange. Each path ORs a bit into dirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the object lock, works out view values
 * for only the dirty groups, and pushes them through the BindingAdapters helpers. A single
 * reusable click listener forwards container clicks to the current cell.
 */
package app.agenda.databinding

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.core.model.DimensionKey
import app.core.model.Direction
import app.core.model.Icon
import app.core.model.Spacing
import app.core.model.StyleKey
import app.core.model.TextStyle
import e.a.a.grid.LayoutType
import app.ui.channel.EventChannelCell
import app.ui.channel.style.ChannelEventStyle
import com.renmetix.uprevent.R
import common.binding.BindingAdapters

/**
 * The array comes from mapBindings in the public constructor, and fixed indices pick out each
 * view. Index 1 and indices 5, 8, 9 and 10 stay in this class, while the rest go to the base
 * class.
 */
class ChannelCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    objects: Array<Any?>,
) : CardBindingBase(
    bindingComponent,
    root,
    1,
    objects[0] as CardView,
    objects[7] as ImageView,
    objects[6] as TextView,
    objects[3] as ImageView,
    objects[4] as View,
    objects[2] as View,
) {
    /**
     * The count of 11 passed to mapBindings has to cover the highest index read from objects,
     * which is 10.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, null, null),
    )

    // Bits: 0x1 cell image url, 0x2 cell, 0x4 style, 0x8 full rebind.
    var dirtyFlags: Long = -1L

    /**
     * This field is created lazily in executeBindings and reused on later passes, so the container
     * never has to be given a new listener object when only the cell changes.
     */
    var clickListener: ChannelCardBinding.ChannelClickListener? =
        null

    val container: ConstraintLayout =
        objects[1] as ConstraintLayout
    val titleView: TextView =
        objects[10] as TextView
    val dividerView: View =
        objects[5] as View
    val footerLayout: LinearLayout =
        objects[8] as LinearLayout
    val subtitleView: TextView =
        objects[9] as TextView

    /**
     * The tags are cleared because mapBindings uses them to find the views. The root is then
     * tagged with this binding, and invalidateAll replaces the initial -1 with only the
     * full-rebind bit.
     */
    init {
        cardView.setTag(null)
        thumbView.setTag(null)
        iconView.setTag(null)
        container.setTag(null)
        titleView.setTag(null)
        dividerView.setTag(null)
        footerLayout.setTag(null)
        subtitleView.setTag(null)
        badgeView.setTag(null)
        overlayView.setTag(null)
        imageView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Variable id 1 is the cell and id 6 is the style. Any other id returns false, leaving
     * dirtyFlags untouched and requesting no rebind.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        when (variableId) {
            1 -> {
                cell = variable as EventChannelCell?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2
                }
                notifyPropertyChanged(1)
                requestRebind()
            }
            6 -> {
                style = variable as ChannelEventStyle?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4
                }
                notifyPropertyChanged(6)
                requestRebind()
            }
            else -> {
                handled = false
            }
        }
        return handled
    }

    /**
     * Row 0 is the slot that executeBindings registers for the cell's imageUrl LiveData, so other
     * rows are ignored.
     */
    override fun onFieldChange(rowId: Int, localField: Any?, fieldId: Int): Boolean {
        var updated = false
        when (rowId) {
            0 -> {
                updated = onChangeCellC(localField as LiveData<*>?, fieldId)
            }
        }
        return updated
    }

    /**
     * Only field id 0 marks the image group dirty, and the return value tells the framework
     * whether a rebind is needed.
     */
    private fun onChangeCellC(value: LiveData<*>?, flag: Int): Boolean {
        var updated = false
        if ((0 == flag)) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1
                updated = true
            }
        }
        return updated
    }

    /**
     * The snapshot-and-clear under the lock lets setVariable or a LiveData change during this pass
     * set fresh bits for the next pass instead of being lost. The local dirty value also gains
     * bits 0x10 to 0x200, which only record branch choices for this pass and never go back into
     * dirtyFlags.
     */
    override fun executeBindings() {
        var dirty: Long

        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0
        }
        val cell: EventChannelCell? = this.cell
        val style: ChannelEventStyle? = this.style

        var iconSrc: String? = null
        var showBadgeImage = false

        var listener: ChannelClickListener? = null
        var title: String? = null
        var iconFactor = 0f

        var showTitle = false
        var subtitle: String? = null
        var titleString: String? = null

        var overlayEnabled = false
        var iconTint = 0
        var cardColor = 0
        var startColor: Int? = null
        var dividerDirection: Direction? = null
        var subtitleVisible = false
        var backgroundColor = 0
        var subtitleTextStyle: TextStyle? = null
        var endColor: Int? = null
        var titleTextStyle: TextStyle? = null
        var overlayColor = 0
        var dividerVisible = false
        var icon: Icon? = null
        var iconTextStyle: TextStyle? = null
        var paddingTop = 0f
        var paddingRight = 0f
        var dividerEndColor = 0
        var dividerStartColor = 0
        var elevation = 0
        var subtitleBold = false
        var subtitleUppercase = false
        var titleUppercase = false
        var titleBold = false

        if ((dirty and 0xFL) != 0L) {

            // Mask 0xB covers the url, cell and full bits. Re-registering slot 0 on each cell
            // change moves the observation onto the new cell's imageUrl, and the badge is shown
            // only while that LiveData holds a non-null value.
            if ((dirty and 0xBL) != 0L) {
                val imageUrlData: LiveData<String>? = cell?.imageUrl
                updateLiveDataRegistration(0, imageUrlData)
                iconSrc = imageUrlData?.value
                val asyncTarget: Boolean = iconSrc != null
                showBadgeImage = asyncTarget
            }
            // Mask 0xA covers the cell and full bits. If the cell is null, listener stays null,
            // title stays null and iconFactor stays 0f, so the container's click is bound to null.
            if ((dirty and 0xAL) != 0L && cell != null) {
                listener = run {
                    val oldValue = clickListener
                    val newValue = if (oldValue == null) {
                        ChannelClickListener()
                    } else {
                        oldValue
                    }
                    clickListener = newValue
                    newValue
                }.let { current ->
                    current.channel = cell
                    current
                }
                title = cell.label()
                val styleSource = cell.style()
                val layoutTypeRaw =
                    styleSource.getString(StyleKey.GRID_LAYOUT_TYPE)

                // The raw layout string is matched against each entry's label. A missing or
                // unmatched value falls back to ROWS. For example, a raw value equal to the BAR
                // label gives a factor of 1.0, while a ROWS layout takes the style's
                // thumbSizeFactor.
                val layoutType: LayoutType = layoutTypeRaw
                    ?.let { raw ->
                        LayoutType.entries.firstOrNull { it.label == raw }
                    }
                    ?: LayoutType.ROWS

                iconFactor = layoutType.let { type ->
                    if (type == LayoutType.BAR) {
                        1.0f
                    } else {
                        val eventStyle = cell.style() as ChannelEventStyle
                        eventStyle.thumbSizeFactor()
                    }
                }
            }
            // Mask 0xE covers the cell, style and full bits. It is entered even when only the
            // style changed, for example dirty 0x4, and then reads title and subtitle from the
            // unchanged cell.
            if ((dirty and 0xEL) != 0L) {

                val channel = cell
                subtitle = channel?.subtitle()
                titleString = channel?.title()
                val titleLength = titleString?.length
                val hasTitle: Boolean = (titleLength ?: 0) > 0
                showTitle = hasTitle

                // 0x200 marks a non-empty title and 0x100 an empty or null one. Later,
                // titleVisible is read from the style only under 0x200.
                if (hasTitle) {
                    dirty = dirty or 0x200L
                } else {
                    dirty = dirty or 0x100L
                }
            }
        }

        if ((dirty and 0xEL) != 0L) {
            // Mask 0xC covers the style and full bits. A null style leaves every value at its
            // default of 0, false or null, so the adapters receive those defaults.
            if ((dirty and 0xCL) != 0L) {
                var spacing: Spacing? = null
                var cardElevated = false
                var dividerEnd: Int? = null
                var dividerStart: Int? = null
                if ((style != null)) {
                    overlayEnabled = style.overlayEnabled()
                    iconTint = style.iconTint()
                    spacing = style.cellPadding()
                    cardColor = style.cardColor()
                    startColor = style.gradientStartColor()
                    dividerDirection = style.dividerDirection()
                    subtitleVisible = style.subtitleVisible()
                    backgroundColor = style.backgroundColor()
                    cardElevated = style.cardElevated()
                    subtitleTextStyle = style.subtitleTextStyle()
                    endColor = style.gradientEndColor()
                    dividerEnd = style.dividerEndColor()
                    titleTextStyle = style.titleTextStyle()
                    overlayColor = style.overlayColor()
                    dividerVisible = style.dividerVisible()
                    icon = style.icon
                    dividerStart = style.dividerStartColor()
                    iconTextStyle = style.iconTextStyle()
                }
                // 0x20 marks an enabled overlay and 0x10 a disabled one. Only 0x20 lets
                // overlayVisible be consulted below.
                if (overlayEnabled) {
                    dirty = dirty or 0x20L
                } else {
                    dirty = dirty or 0x10L
                }
                if (spacing != null) {
                    paddingTop = spacing.dimension(DimensionKey.CELL_PADDING_TOP)
                    paddingRight = spacing.dimension(DimensionKey.CELL_PADDING_RIGHT)
                }
                // safeUnbox turns a null boxed color into 0 before it is passed to bindGradient.
                dividerEndColor = ViewDataBinding.safeUnbox(dividerEnd)
                dividerStartColor = ViewDataBinding.safeUnbox(dividerStart)
                if (cardElevated) {
                    dirty = dirty or 0x80L
                } else {
                    dirty = dirty or 0x40L
                }
                // An elevated card gets elevation 6 and any other card gets 0. The value is only
                // applied on Lollipop and later in the style block below.
                elevation = if (cardElevated) 6 else 0
            }
            // The bold and uppercase flags are read whenever the text group is dirty, because
            // bindText needs them together with the text even when only the cell changed.
            if ((style != null)) {
                subtitleBold = style.subtitleBold()
                subtitleUppercase = style.subtitleUppercase()
                titleUppercase = style.titleUppercase()
                titleBold = style.titleBold()
            }
        }

        val titleVisible =
            if ((dirty and 0x200L) != 0L && style != null) style.titleVisible() else false
        // The overlay is shown only when the style bits were dirty, overlay is enabled and
        // overlayVisible returns true. Any other case hides it.
        var showOverlay =
            if ((dirty and 0x20L) != 0L && style != null) style.overlayVisible() else false
        if ((dirty and 0xCL) == 0L || !overlayEnabled) {
            showOverlay = false
        }
        // The title view shows only when the title is non-empty and the style allows it. For
        // example, title "News" with titleVisible true is shown, while an empty title stays hidden
        // whatever the style says.
        val showTitleView = if ((dirty and 0xEL) != 0L) {
            if (showTitle) titleVisible else false
        } else {
            false
        }

        // Every style-driven view is rewritten here. The overlay gets a fresh ColorDrawable even
        // when its visibility is false.
        if ((dirty and 0xCL) != 0L) {
            BindingAdapters.bindCardColor(cardView, cardColor)
            BindingAdapters.bindIcon(thumbView, icon, null, iconTint)
            BindingAdapters.bindTextStyle(iconView, iconTextStyle)
            BindingAdapters.bindBackground(container, backgroundColor, startColor, endColor)
            BindingAdapters.bindTextStyle(titleView, titleTextStyle)
            BindingAdapters.bindVisible(dividerView, dividerVisible)
            BindingAdapters.bindGradient(dividerView, dividerStartColor, dividerEndColor, dividerDirection)
            BindingAdapters.bindPaddingTop(footerLayout, paddingTop)
            BindingAdapters.bindPaddingRight(footerLayout, paddingRight)
            BindingAdapters.bindVisible(subtitleView, subtitleVisible)
            BindingAdapters.bindTextStyle(subtitleView, subtitleTextStyle)
            overlayView.background = ColorDrawable(overlayColor)
            BindingAdapters.bindVisible(overlayView, showOverlay)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.elevation = elevation.toFloat()
            }
        }

        // The label is written to iconView, not titleView, and imageView is sized by the
        // layout-derived factor.
        if ((dirty and 0xAL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(iconView, title)
            BindingAdapters.bindOnClick(container, listener)
            BindingAdapters.bindSizeFactor(imageView, iconFactor)
        }

        if ((dirty and 0xEL) != 0L) {
            BindingAdapters.bindVisible(titleView, showTitleView)
            BindingAdapters.bindText(titleView, titleString, titleUppercase, titleBold)
            BindingAdapters.bindText(subtitleView, subtitle, subtitleUppercase, subtitleBold)
        }

        // Visibility and url are bound together, so a null url hides the badge in the same pass.
        if ((dirty and 0xBL) != 0L) {
            BindingAdapters.bindVisible(badgeView, showBadgeImage)
            BindingAdapters.bindImageUrl(badgeView, iconSrc, null, null, null, null)
        }
    }

    /**
     * Setting only 0x8 is enough for a full pass, because every group mask includes that bit.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * channel is assigned in executeBindings just before the listener is bound to the container.
     */
    class ChannelClickListener : View.OnClickListener {
        internal var channel: EventChannelCell? =
            null

        override fun onClick(view: View) {
            channel!!.onClicked(view)
        }
    }
}
