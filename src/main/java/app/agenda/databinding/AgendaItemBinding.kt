/*
 * Binds one agenda row from two variables, an AgendaCellItem and an AgendaStyle. Each setter ORs a
 * bit into dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits
 * under a lock and runs only the apply methods whose bits are set. Item data fills the labels, the
 * live dot, past-item fading and the click target; style data sets colors, fonts and icons;
 * visibility depends on both. An included header binding gets its date header and style from the
 * item and is rebound at the end of every pass.
 */
package app.agenda.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import app.agenda2.AgendaCellItem
import app.agenda2.AgendaDateHeader
import app.agenda2.AgendaListHeaderStyle
import app.agenda2.AgendaStyle
import app.core2.DateFormatter as DateUtils
import app.agenda.AgendaItem as AgendaItemContext
import app.core.model.Icon
import app.core.model.StyleKey
import app.ui.util.UiHelpers
import com.renmetix.uprevent.R
import java.util.Date

/**
 * Each slot of bindings holds a view mapped from the layout, and these indices decide which slot
 * feeds which base-class view. They must match the positions mapBindings fills: slot 15 holds the
 * included header binding, and slots 0 and 1 are read again in init.
 */
class AgendaItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AgendaItemBindingBase(
    bindingComponent, root, 1,
    bindings[7] as View?, bindings[6] as View?, bindings[15] as CellAgendaHeaderBinding?,
    bindings[13] as TextView?, bindings[16] as ConstraintLayout?, bindings[14] as ImageView?,
    bindings[3] as TextView?, bindings[9] as ImageView?, bindings[10] as TextView?,
    bindings[5] as View?, bindings[11] as ImageView?, bindings[12] as TextView?,
    bindings[2] as TextView?, bindings[4] as TextView?, bindings[8] as TextView?
) {
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS))

    companion object {
        private val INCLUDES: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(17)
        private val VIEWS_WITH_IDS: SparseIntArray = SparseIntArray()

        init {
            // Registers the cell_agenda_header include under root slot 0, so mapBindings places
            // its binding at index 15.
            INCLUDES.setIncludes(0, arrayOf("cell_agenda_header"), intArrayOf(15), intArrayOf(R.layout.cell_agenda_header))
            // The date label container has an id but nothing bound to it; index 16 only makes it
            // reachable from the base class.
            VIEWS_WITH_IDS.put(R.id.dateLabelsContainer, 16)
        }
    }

    val rootLayout: ConstraintLayout
    val cardLayout: ConstraintLayout
    /**
     * Created on the first bind with an item and reused afterwards, so the card keeps the same
     * listener while setItem repoints it to each new item.
     */
    var clickListener: ItemClickListener? = null

    // 1: header binding changed, 2: item changed, 4: style changed, 8: rebind everything
    var dirtyFlags: Long = -1L

    /**
     * Tags are cleared once the views are mapped, and setContainedBinding attaches the header
     * binding as a child of this one. invalidateAll at the end sets the rebind-everything bit, so
     * the first pass fills every view.
     */
    init {
        liveIndicator.tag = null
        timeline.tag = null
        setContainedBinding(headerBinding)
        subtitleLabel.tag = null
        detailArrow.tag = null
        endDateLabel.tag = null
        locationIcon.tag = null
        locationLabel.tag = null
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        cardLayout = bindings[1] as ConstraintLayout
        cardLayout.tag = null
        separator.tag = null
        speakerIcon.tag = null
        speakerLabel.tag = null
        startDateLabel.tag = null
        timeLabel.tag = null
        categoryLabel.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only ids 1 (item) and 6 (style) are accepted, and any other id returns false. For a
        // known id the bit is ORed in before requestRebind, so the pending pass sees it.
        when (variableId) {
            // item variable
            1 -> {
                agendaCellItem = variable as AgendaCellItem?
                synchronized(this) { dirtyFlags = dirtyFlags or 2L }
                notifyPropertyChanged(1)
                requestRebind()
                return true
            }
            // style variable
            6 -> {
                agendaStyle = variable as AgendaStyle?
                synchronized(this) { dirtyFlags = dirtyFlags or 4L }
                notifyPropertyChanged(6)
                requestRebind()
                return true
            }
            else -> return false
        }
    }

    override fun executeBindings() {
        var flags: Long
        // Flags are read and zeroed in one locked step. A bit that a setter sets while this pass
        // runs is therefore kept for the next pass.
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val item = agendaCellItem
        val style = agendaStyle
        // 0xa is item (2) plus everything (8), 0xc is style (4) plus 8, and 0xe covers all three.
        // For example, a style-only change (4) runs applyStyleBindings and applyVisibility but
        // leaves the item texts untouched.
        if ((flags and 0xaL) != 0L) {
            applyAgendaBindings(item)
        }
        if ((flags and 0xcL) != 0L) {
            applyStyleBindings(style)
        }
        if ((flags and 0xeL) != 0L) {
            applyVisibility(item, style)
        }
        // The header is rebound on every pass, after applyAgendaBindings has set its date header
        // and style.
        ViewDataBinding.executeBindingsOn(headerBinding)
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        // Passes the same owner to the header binding so both bindings observe with it.
        headerBinding.lifecycleOwner = owner
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        if (headerBinding.hasPendingBindings()) return true
        return false
    }

    override fun invalidateAll() {
        // The flags are replaced rather than ORed, because bit 8 alone already selects every apply
        // method through the masks in executeBindings.
        synchronized(this) { dirtyFlags = 8L }
        headerBinding.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // Only local field 0, the header binding, is handled. A change to its field 0 sets bit 1
        // and returns true so the change counts as handled.
        if (localFieldId != 0) return false
        observable as CellAgendaHeaderBinding?
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            return true
        }
        return false
    }

    /**
     * With a null item every local keeps its default. Texts are cleared, the header and arrow are
     * hidden, the card stays opaque and it gets a null click listener.
     */
    private fun applyAgendaBindings(item: AgendaCellItem?) {
        var timeRange: String? = null
        var listener: ItemClickListener? = null
        var dateHeader: AgendaDateHeader? = null
        var headerStyle: AgendaListHeaderStyle? = null
        var location: String? = null
        var speaker: String? = null
        var subtitle: String? = null
        var endDate: String? = null
        var startDate: String? = null
        var category: String? = null
        var isPast = false
        var isLive = false
        var hasDetail = false
        var showHeader = false
        if (item != null) {
            // the time range is only shown when the item starts and ends on the same day
            val start = item.agendaContext.startDate
            if (start != null) {
                val end = item.agendaContext.endDate
                if (end != null && DateUtils.isSameDay(start, end)) {
                    timeRange = item.agendaContext.timeRange
                }
            }
            listener = clickListener ?: ItemClickListener().also { clickListener = it }
            listener.setItem(item)
            location = item.location
            speaker = item.speaker
            // The item's context must be an AgendaItemContext, or this cast throws.
            dateHeader = AgendaDateHeader((item.context as AgendaItemContext).startDate, item.rowStyle, item.context, item.data)
            subtitle = item.subtitle

            // all-day items only count as past once their day is over
            val agendaContext = item.agendaContext
            // An all-day item that ended yesterday is past. If it ended at 00:00 today, now is
            // later but on the same day, so it is not past. Without an end date, only all-day
            // items can be past, and they are judged by their start date.
            isPast = if (agendaContext.endDate != null) {
                if (agendaContext.isAllDay) {
                    Date() > agendaContext.endDate!! && !DateUtils.isSameDay(agendaContext.endDate!!, Date())
                } else {
                    Date() > agendaContext.endDate!!
                }
            } else {
                agendaContext.startDate != null && agendaContext.isAllDay &&
                    Date() > agendaContext.startDate!! && !DateUtils.isSameDay(agendaContext.startDate!!, Date())
            }

            endDate = item.endDateText
            category = item.category
            startDate = item.startDateText

            val liveStart = item.agendaContext.startDate
            if (liveStart != null) {
                val liveEnd = item.agendaContext.endDate
                if (liveEnd != null) {
                    val now = Date()
                    // The start is inclusive and the end exclusive. For 9:00–10:00, the times 9:00
                    // and 9:30 are live and 10:00 is not.
                    isLive = liveStart <= now && liveEnd > now
                }
            }
            // A style without this key shows the detail arrow.
            hasDetail = item.rowStyle.getBoolean(StyleKey.HAS_DETAIL) ?: true
            showHeader = item.showHeader
            val rowStyle = item.rowStyle
            // The header style is built from the row style's context, attributes and parent.
            headerStyle = AgendaListHeaderStyle(rowStyle.context, rowStyle.attributes, rowStyle.parent)
        }

        UiHelpers.setVisible(liveIndicator, isLive)
        headerBinding.setDateHeader(dateHeader)
        headerBinding.setHeaderStyle(headerStyle)
        UiHelpers.setVisible(headerBinding.headerContainer, showHeader)
        TextViewBindingAdapter.setText(titleLabel, item?.caption)
        TextViewBindingAdapter.setText(subtitleLabel, subtitle)
        detailArrow.visibility = if (hasDetail) View.VISIBLE else View.GONE
        TextViewBindingAdapter.setText(endDateLabel, endDate)
        TextViewBindingAdapter.setText(locationLabel, location)
        UiHelpers.setOnClick(cardLayout, listener)
        TextViewBindingAdapter.setText(speakerLabel, speaker)
        TextViewBindingAdapter.setText(startDateLabel, startDate)
        TextViewBindingAdapter.setText(timeLabel, timeRange)
        UiHelpers.setVisible(timeLabel, timeRange != null)
        TextViewBindingAdapter.setText(categoryLabel, category)
        // A foreground on a plain layout needs API 23, so older devices get no touch feedback
        // here. Rows with detail get the theme's selectable background, and the others get a
        // transparent drawable.
        if (ViewDataBinding.getBuildSdkInt() >= 23) {
            if (hasDetail) {
                val attrs = cardLayout.context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
                cardLayout.foreground = attrs.getDrawable(0)
                attrs.recycle()
            } else {
                cardLayout.foreground = ColorDrawable(0)
            }
        }
        if (ViewDataBinding.getBuildSdkInt() >= 11) {
            // Past items are drawn at a quarter of full opacity.
            cardLayout.alpha = if (isPast) 0.25f else 1.0f
        }
    }

    private fun applyStyleBindings(style: AgendaStyle?) {
        // With a null style, colors fall back to 0 (transparent) and icons to null.
        val iconColor = style?.iconColor ?: 0
        val activeDotColor = style?.getColor(StyleKey.ACTIVE_DOT_COLOR) ?: 0
        val endDateStyle = style?.getTextStyle(StyleKey.END_DATE_FONT, StyleKey.END_DATE_TEXT_COLOR)
        val showCategory = style?.showCategory ?: false
        val arrowIcon = if (style != null) Icon.DROP_RIGHT_ARROW else null
        val categoryStyle = style?.categoryTextStyle
        val speakerIconType = if (style != null) Icon.SPEAKER else null
        val locationIconType = if (style != null) Icon.LOCATION else null
        val separatorColor = style?.separatorColor ?: 0
        val startDateStyle = style?.getTextStyle(StyleKey.START_DATE_FONT, StyleKey.START_DATE_TEXT_COLOR)
        val backgroundColor = style?.backgroundColor ?: 0
        val detailStyle = style?.detailTextStyle
        val subtitleStyle = style?.subtitleTextStyle

        // The live dot's background must be a GradientDrawable, or this cast throws.
        val background = liveIndicator.background as GradientDrawable
        background.setColor(activeDotColor)
        UiHelpers.applyTextStyle(subtitleLabel, subtitleStyle)
        UiHelpers.setIcon(detailArrow, arrowIcon, null, null)
        UiHelpers.applyTextStyle(endDateLabel, endDateStyle)
        UiHelpers.setIcon(locationIcon, locationIconType, null, iconColor)
        UiHelpers.applyTextStyle(locationLabel, detailStyle)
        cardLayout.background = ColorDrawable(backgroundColor)
        separator.background = ColorDrawable(separatorColor)
        UiHelpers.setIcon(speakerIcon, speakerIconType, null, iconColor)
        UiHelpers.applyTextStyle(speakerLabel, detailStyle)
        UiHelpers.applyTextStyle(startDateLabel, startDateStyle)
        UiHelpers.applyTextStyle(timeLabel, detailStyle)
        UiHelpers.setVisible(categoryLabel, showCategory)
        UiHelpers.applyTextStyle(categoryLabel, categoryStyle)
        // backgroundTintList needs API 21; the timeline shares the separator color.
        if (ViewDataBinding.getBuildSdkInt() >= 21) {
            timeline.backgroundTintList = ColorStateList.valueOf(separatorColor)
        }
    }

    private fun applyVisibility(item: AgendaCellItem?, style: AgendaStyle?) {
        var showSubtitle = false
        var showEndDate = false
        var showLocation = false
        var showStartDate = false
        var showSpeaker = false
        // Without a style every optional part stays hidden. With one, missing keys default to
        // shown, except the subtitle, which follows showSubtitle directly.
        if (style != null) {
            showSubtitle = style.showSubtitle
            showEndDate = style.getBoolean(StyleKey.SHOW_END_DATE) ?: true
            showLocation = style.getBoolean(StyleKey.SHOW_LOCATION) ?: true
            showStartDate = style.getBoolean(StyleKey.SHOW_START_DATE) ?: true
            showSpeaker = style.getBoolean(StyleKey.SHOW_SPEAKER) ?: true
        }
        // texts are only looked up for the parts the style shows
        val location = if (showLocation) item?.location else null
        val speaker = if (showSpeaker) item?.speaker else null
        val subtitle = if (showSubtitle) item?.subtitle else null
        val hasEndDate = showEndDate && item?.endDateText != null
        val hasStartDate = showStartDate && item?.startDateText != null

        // An empty location keeps the label visible but hides its icon, since the label checks
        // only for null while the icon checks for emptiness.
        val locationVisibility = if (location != null) View.VISIBLE else View.GONE
        val locationIconVisibility = if (!TextUtils.isEmpty(location)) View.VISIBLE else View.GONE
        // The speaker icon and label share one visibility, so both disappear together when the
        // text is null or empty.
        val speakerVisibility = if (!TextUtils.isEmpty(speaker)) View.VISIBLE else View.GONE
        val subtitleVisibility = if (!TextUtils.isEmpty(subtitle)) View.VISIBLE else View.GONE

        subtitleLabel.visibility = subtitleVisibility
        UiHelpers.setVisible(endDateLabel, hasEndDate)
        locationIcon.visibility = locationIconVisibility
        locationLabel.visibility = locationVisibility
        speakerIcon.visibility = speakerVisibility
        speakerLabel.visibility = speakerVisibility
        UiHelpers.setVisible(startDateLabel, hasStartDate)
    }

    /**
     * Holds the current item and forwards clicks to it; while no item is set, a click does
     * nothing.
     */
    class ItemClickListener : View.OnClickListener {
        private var item: AgendaCellItem? = null
        fun setItem(item: AgendaCellItem?) {
            this.item = item
        }
        override fun onClick(view: View) {
            item?.onClick(view)
        }
    }
}
