/*
 * Binds a BoxCell and a BoxStyle to a card item: a title showing the badge text, a caption, a
 * badge label, and an article list inside a card, all held in root and content layouts. Setters
 * and LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits and updates only the views whose inputs changed. Bit 0x1 tracks the
 * badge-text LiveData, 0x2 the article LiveData, 0x4 the cell, 0x8 the style, and 0x10 a full
 * invalidation that every mask includes. All flag reads and writes happen under the object's own
 * lock.
 */
package app.agenda.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.article.ArticleItem
import app.ui.channel.BoxCell
import app.ui.channel.style.BoxStyle
import app.core.model.CardStyle
import app.core.model.DimensionKey
import app.core.model.Spacing
import app.core.model.StyleKey
import app.core.model.TextStyle
import app.extensions.bindCardBackgroundColor
import app.extensions.bindCellBackground
import app.extensions.bindClickListener
import app.extensions.bindCornerRadius
import app.extensions.bindPadding
import app.extensions.bindTextStyle
import app.extensions.bindVisible
import com.renmetix.androidcore.content.index.NikosListView
import com.renmetix.uprevent.R

/**
 * Views are taken from the mapped array by index: 2 is the title, 3 the caption, 4 the article
 * list and 5 the card. Slots 0, 1 and 6 are kept in this class as the root, the content layout and
 * the badge.
 */
class ItemCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemCardBindingBase(
    bindingComponent,
    view,
    2,
    bindings[2] as TextView,
    bindings[5] as CardView,
    bindings[4] as NikosListView,
    bindings[3] as TextView
) {
    /**
     * mapBindings walks the inflated view tree and fills an array of 7 slots, one for each index
     * read by the constructor and the init block.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null))

    /**
     * Bit set of pending changes, combined with the masks in executeBindings. It is only read or
     * written inside synchronized(this).
     */
    private var dirtyFlags: Long

    /**
     * Created on the first bind that has a cell and reused after that. The badge and the caption
     * therefore always share one listener, and only its target cell is swapped.
     */
    private var clickHandler: ViewClickHandler? = null

    val rootLayout: LinearLayout
    val contentLayout: ConstraintLayout
    val badgeView: TextView
    /**
     * Clearing each view's tag and tagging the root with this binding lets the binding be found
     * from its view. The -1 is replaced at once by invalidateAll's 0x10, which schedules the first
     * full bind.
     */
    init {
        this.dirtyFlags = -1
        this.titleView.setTag(null)
        this.cardView.setTag(null)
        this.rootLayout = bindings[0] as LinearLayout
        this.rootLayout.setTag(null)
        this.contentLayout = bindings[1] as ConstraintLayout
        this.contentLayout.setTag(null)
        this.badgeView = bindings[6] as TextView
        this.badgeView.setTag(null)
        this.articlesList.setTag(null)
        this.captionView.setTag(null)
        view.setTag(R.id.dataBinding, this)

        invalidateAll()
    }
    /**
     * True while any bit is set, including right after construction until the first
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }
    /**
     * Replaces the flags instead of ORing them in: 0x10 alone is enough because every mask in
     * executeBindings includes it.
     */
    override fun invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L
        }
        requestRebind()
    }
    /**
     * Variable id 1 takes the cell and sets 0x4, and id 6 takes the style and sets 0x8. Each then
     * notifies observers and schedules a rebind. Any other id returns false, and a value of the
     * wrong type fails at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        when (variableId) {
        1 -> {
            boxCell = variable as BoxCell?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            notifyPropertyChanged(1)
            requestRebind()
            return true
        }
        6 -> {
            style = variable as BoxStyle?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            notifyPropertyChanged(6)
            requestRebind()
            return true
        }
        else -> return false
        }
    }

    /**
     * Runs when an observed LiveData changes: local field 0 is the badge text and 1 is the article
     * list, as registered in executeBindings. It returns true only when it marked a bit dirty, and
     * it does not request a rebind itself.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
        0 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
            return false
        }
        1 -> {
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
            return false
        }
        }
        return false
    }
    override fun executeBindings() {
        // The flags are taken and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0
            flags
        }
        val boxCell = this.boxCell
        val style = this.style

        var boxCellBadgeLabel: String? = null
        var boxCellLabel: String? = null
        var boxCellClickHandler: ViewClickHandler? = null
        var boxCellBadgeBackgroundColor: Int = 0
        var badgeText: String? = null
        var badgeTextStyle: TextStyle? = null
        var badgeTextVisible: Boolean = false
        var boxCellArticlesVisible: Boolean = false
        var boxCellArticles: List<ArticleItem>? = null

        // 0x17 covers the cell, both LiveData bits and full invalidation. Everything inside reads
        // from boxCell, so a style-only change (0x8) skips this block.
        if ((dirtyFlags and 0x17L) != 0L) {
                // Plain cell fields only change when the cell itself is replaced (0x4) or on full
                // invalidation, not when one of its LiveData values fires.
                if ((dirtyFlags and 0x14L) != 0L) {
                    var boxCellBadgeStyle: CardStyle? = null
                    if (boxCell != null) {
                        boxCellBadgeStyle = boxCell.badgeStyle
                        boxCellBadgeLabel = boxCell.badgeLabel
                        boxCellLabel = boxCell.label
                        var handler = clickHandler
                        if (handler == null) {
                            handler = ViewClickHandler()
                            clickHandler = handler
                        }
                        // The shared handler is pointed at the current cell. With a null cell,
                        // boxCellClickHandler stays null and null is passed to both click
                        // bindings.
                        handler.value = boxCell
                        boxCellClickHandler = handler
                    }
                    // Without a badge style the color stays 0. With a badge style that has no
                    // BADGE_COLOR entry, the fixed fallback color is used.
                    if (boxCellBadgeStyle != null) {
                        boxCellBadgeBackgroundColor =
                            boxCellBadgeStyle.color(StyleKey.BADGE_COLOR) ?: -65536 /* 0xFFFF0000 */
                    }
                }
                // Registering again on every cell change moves the observer from the old cell's
                // articles LiveData to the new one. A null cell registers null.
                if ((dirtyFlags and 0x16L) != 0L) {
                        val boxCellArticlesLiveData = boxCell?.articles
                        updateLiveDataRegistration(1, boxCellArticlesLiveData)

                        boxCellArticles = boxCellArticlesLiveData?.value
                        // Only an empty list hides the card. For example, [] gives isEmpty true
                        // and so visible false, [a] gives visible true, and a null list falls back
                        // to false, so visible is true.
                        boxCellArticlesVisible = !(boxCellArticles?.isEmpty() ?: false)
                }
                if ((dirtyFlags and 0x15L) != 0L) {
                        val boxCellBadge = boxCell?.badge
                        val boxCellBadgeTextLiveData = boxCellBadge?.text
                        // The same registration for the badge text LiveData, under local field 0.
                        updateLiveDataRegistration(0, boxCellBadgeTextLiveData)

                        badgeText = boxCellBadgeTextLiveData?.value
                        // Any non-null text shows the title, even an empty string.
                        badgeTextVisible = badgeText != null
                        // The badge text style is a plain field, so it is read again only when the
                        // cell changes, not when only the text LiveData fires.
                        if ((dirtyFlags and 0x14L) != 0L) {
                            badgeTextStyle = boxCellBadge?.style?.textStyle
                        }
                }
        }

        var captionBias: Float = 0f
        var badgeBackgroundColor: Int = 0
        var badgeCornerRadius: Float = 0f
        var styleBorderWidth: Int? = null
        var contentCornerRadius: Float = 0f
        var articlesBackgroundColor: Int = 0
        var styleBadgeTextStyle: TextStyle? = null
        var captionTextStyle: TextStyle? = null
        var backgroundColor: Int = 0
        var styleBorderColor: Int? = null
        var paddingLeft: Float = 0f
        var paddingTop: Float = 0f
        var paddingRight: Float = 0f
        var paddingBottom: Float = 0f
        // Style values depend only on the style variable (0x8) or on full invalidation. When style
        // is null, every value below keeps its zero or null default.
        if ((dirtyFlags and 0x18L) != 0L) {
                var styleDimensions: Spacing? = null
                if (style != null) {
                        // Maps the alignment ordinal to a ConstraintLayout horizontal bias. For
                        // example, ordinal 1 gives 0.5, which centres the caption between its
                        // constraints.
                        captionBias = when (style.captionAlignment.ordinal) {
                            0 -> 0.0f
                            1 -> 0.5f
                            2 -> 1.0f
                            else -> throw NoWhenBranchMatchedException()
                        }

                        badgeBackgroundColor = style.badgeBackgroundColor
                        badgeCornerRadius = style.badgeCornerRadius
                        styleBorderWidth = style.borderWidth
                        styleDimensions = style.dimensions
                        contentCornerRadius = style.contentCornerRadius
                        articlesBackgroundColor = style.articlesBackgroundColor
                        styleBadgeTextStyle = style.badgeTextStyle
                        captionTextStyle = style.captionTextStyle
                        backgroundColor = style.backgroundColor
                        styleBorderColor = style.borderColor
                    }
                // Padding is read side by side from the style's Spacing. Without a Spacing, all
                // four sides are 0.
                if (styleDimensions != null) {
                    paddingBottom = styleDimensions.dimension(DimensionKey.CELL_PADDING_BOTTOM)
                    paddingLeft = styleDimensions.dimension(DimensionKey.CELL_PADDING_LEFT)
                    paddingTop = styleDimensions.dimension(DimensionKey.CELL_PADDING_TOP)
                    paddingRight = styleDimensions.dimension(DimensionKey.CELL_PADDING_RIGHT)
                }
        }
        if ((dirtyFlags and 0x14L) != 0L) {

            // setBackgroundTintList needs API 21, so older devices keep the title's existing
            // background tint.
            if (getBuildSdkInt() >= 21) {

                this.titleView.setBackgroundTintList(ColorStateList.valueOf(boxCellBadgeBackgroundColor))
            }
            bindTextStyle(this.titleView, badgeTextStyle)
            // The badge and the caption share one handler, so a click on either calls the same
            // cell's onClick.
            bindClickListener(this.badgeView, boxCellClickHandler)
            TextViewBindingAdapter.setText(this.badgeView, boxCellBadgeLabel)
            bindClickListener(this.captionView, boxCellClickHandler)
            TextViewBindingAdapter.setText(this.captionView, boxCellLabel)
        }
        // The title's text and its visibility update together whenever the badge text LiveData or
        // the cell changes.
        if ((dirtyFlags and 0x15L) != 0L) {

            TextViewBindingAdapter.setText(this.titleView, badgeText)
            bindVisible(this.titleView, badgeTextVisible)
        }
        if ((dirtyFlags and 0x18L) != 0L) {

                bindCardBackgroundColor(this.cardView, articlesBackgroundColor)
                bindPadding(rootLayout, paddingLeft, paddingTop, paddingRight, paddingBottom)
                bindCellBackground(rootLayout, backgroundColor, styleBorderColor, styleBorderWidth)
                bindCornerRadius(this.contentLayout, contentCornerRadius)
                bindCornerRadius(this.badgeView, badgeCornerRadius)
                bindTextStyle(this.badgeView, styleBadgeTextStyle)
                // A new ColorDrawable replaces the badge background on every style change.
                badgeView.background = ColorDrawable(badgeBackgroundColor)
                val view = captionView
                // Assigning the same layoutParams again makes the view apply the changed bias. The
                // cast needs the caption's direct parent to be a ConstraintLayout.
                if (view.parent is ConstraintLayout) {
                    (view.getLayoutParams() as ConstraintLayout.LayoutParams).horizontalBias =
                        captionBias
                    view.layoutParams = view.layoutParams
                } else {
                    require(false)
                }
                bindTextStyle(this.captionView, captionTextStyle)
        }
        // Visibility and list contents update together on article or cell changes. setArticles
        // receives null when there is no cell or no list value.
        if ((dirtyFlags and 0x16L) != 0L) {

                bindVisible(this.cardView, boxCellArticlesVisible)

                articlesList.setArticles(boxCellArticles)
        }
    }
    /**
     * Forwards clicks to the cell held in value. value is set before the handler is first given to
     * a view and is never cleared, so the non-null assertion holds for any attached handler.
     */
    class ViewClickHandler: View.OnClickListener{
            internal var value: BoxCell? = null
            
        override fun onClick(arg0: View) {
            this.value!!.onClick(arg0)
        }
    }
}
