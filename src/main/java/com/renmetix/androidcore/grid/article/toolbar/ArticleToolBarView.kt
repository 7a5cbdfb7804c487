/*
 * Builds a horizontal article toolbar from two lists of toolbar items: the first list sits at the
 * start, then a weighted spacer, then the second list at the end. Assigning barItems rebuilds
 * every child through createItemView. createItemView picks a text label, a plain button or a
 * toggle for each item's action and wires its clicks to the current articleContext. The like,
 * comment and bookmark views are kept in fields, so later writes to numberOfLikes,
 * numberOfComments, liked and bookmarked update them in place. Initial toggle states are read from
 * articleContext during the build, while click handlers read it when clicked.
 */
package com.renmetix.androidcore.grid.article.toolbar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatToggleButton
import app.extensions.android.util.dpToPx
import app.ui.util.findContentNavController
import app.ui.util.getAppComponents
import app.ui.util.navigateSafe
import app.core.AppBuildConfig as BuildConfig
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.lorrilix.LorriLix as LinkType
import app.i18n.StringKey
import app.core.model.Icon
import app.core.model.StyleKey
import app.core.model.TextStyle
import app.mobile.core.drawable.applyTintColor
import app.json.find
import app.content.navigation.ShareArticleAction
import app.ui.toggle.ActionClickListener
import app.ui.toggle.IconToggleButton
import app.ui.toggle.ToolbarAction as ToolAction
import app.ui.toggle.ToolbarItem
import app.ui.cell.article.VideoStyle
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.StringWriter
import java.util.Locale

/**
 * Built through the two-argument XML constructor, with defStyleAttr fixed at 0.
 */
class ArticleToolBarView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {


    /**
     * Pair of start-side and end-side items. A null pair or empty lists leave only the spacer
     * after a rebuild.
     */
    var barItems: Pair<List<ToolbarItem>, List<ToolbarItem>>? =
        Pair(emptyList(), emptyList())
        set(value) {
            field = value
            val leftItems = value?.first
            val rightItems = value?.second
            // Every rebuild creates fresh views. likeButton, likeLabel, commentsButton and
            // bookmarkButton end up pointing at the views created last. Counts and the liked state
            // pushed earlier are reapplied at the end.
            removeAllViews()
            // These two are cleared because numberOfLikes picks between label and button by
            // whether likeLabel exists, and a stale comments button would keep receiving counts.
            likeLabel = null
            commentsButton = null
            leftItems?.forEach {
                val view = createItemView(it).apply {
                    // The cast expects LinearLayout params on each created view, as the local
                    // builders assign. Start items get a right margin and end items a left margin,
                    // so the 8 dp gap always faces the spacer.
                    layoutParams = (layoutParams as LayoutParams).apply { rightMargin = childSpacing }
                }
                addView(view)
            }
            // The spacer getter returns a new view on each read. Its weight of 1 takes all
            // leftover width and pushes the second list to the far end.
            addView(spacer)
            rightItems?.forEach {
                val view = createItemView(it).apply {
                    layoutParams = (layoutParams as LayoutParams).apply { leftMargin = childSpacing }
                }
                addView(view)
            }
            // These self-assignments rerun the setters, so the stored counts and liked state reach
            // the freshly built views.
            numberOfLikes = numberOfLikes
            numberOfComments = numberOfComments
            liked = liked
        }

    /**
     * Stored even when no like view exists yet, so the next rebuild can apply it.
     */
    var numberOfLikes = 0
        set(value) {
            field = value
            likeLabel?.let {
                // Example: value 1 selects SINGLE_LIKE. Value 3 selects MULTIPLE_LIKES, and each
                // "%d" in it becomes "3". A missing language or string gives an empty label.
                val stringKey = if (value == 1) StringKey.SINGLE_LIKE
                else StringKey.MULTIPLE_LIKES

                val language = context.getAppComponents().languageProvider.currentLanguage()
                it.text = (language?.strings()?.getString(stringKey) ?: "").replace(
                    "%d",
                    value.toString()
                )
            } ?: run {
                // Without a label, the count goes onto the like toggle itself. textOn and textOff
                // are set too, because a ToggleButton replaces its text with them whenever its
                // checked state changes.
                val itemLabel = value.toString()
                likeButton?.text = itemLabel
                likeButton?.textOn = itemLabel
                likeButton?.textOff = itemLabel
            }

        }
    /**
     * Mirrors the state onto the like toggle. If no toggle exists yet, the value is applied at the
     * end of the next rebuild.
     */
    var liked = false
        set(value) {
            field = value
            likeButton?.isChecked = value
        }

    /**
     * Assigned by LIKE and LIKE_MODERN items and read by the numberOfLikes and liked setters.
     */
    private var likeButton: ToggleButton? =
        null
    /**
     * Exists only after a LIKE_MODERN item. Its presence switches numberOfLikes from a bare number
     * to localized text.
     */
    private var likeLabel: TextView? = null

    /**
     * Holds the COMMENTS button so that numberOfComments can write the count as its text.
     */
    private var commentsButton: Button? = null

    var numberOfComments: Int = 0
        set(value) {
            field = value
            // With no comments button in the current items, the count is only stored.
            commentsButton?.text = value.toString()
        }

    /**
     * Holds the BOOKMARK toggle so that the bookmarked setter can sync its checked state.
     */
    private var bookmarkButton: ToggleButton? = null

    var style: VideoStyle? = null
        set(value) {
            field = value
            // Views read style only when they are created, so a change rebuilds them. With no
            // items there is nothing to restyle.
            if (barItems?.first?.isNotEmpty() == true || barItems?.second?.isNotEmpty() == true) {
                barItems = barItems
            }
        }
    var iconTintColor: Int? = null
        set(value) {
            field = value
            // Same rebuild rule as style, since the tint is baked into each drawable and text
            // colour at creation.
            if (barItems?.first?.isNotEmpty() == true || barItems?.second?.isNotEmpty() == true) {
                barItems = barItems
            }
        }


    /**
     * 8 dp converted with dpToPx on each read.
     */
    private val childSpacing: Int
        get() = dpToPx(8)

    private val spacer: View
        get() = View(context).apply {
            layoutParams = generateDefaultLayoutParams().apply {
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
                weight = 1.0f
            }
        }

    /**
     * null is ignored, so both the stored value and the toggle stay as they were.
     */
    var bookmarked: Boolean? = null
        set(value) {
            if (value != null) {
                field = value
                bookmarkButton?.apply {
                    // Writes to the toggle only when its state differs from the requested one.
                    if (isChecked != value) isChecked = value
                }
            }
        }

    /**
     * Read when views are built, for initial checked states, and again on each click.
     */
    var articleContext: ArticleContext? = null

    /**
     * Creates a vertically centred label with optional text style, case change and click action.
     */
    fun createTextView(
        text: String?,
        style: TextStyle?,
        upperCaseStyle: Boolean,
        lowerCaseStyle: Boolean,
        clickListener: ((View) -> Unit)? = null
    ) = TextView(context).apply {
        val params = generateDefaultLayoutParams().apply { gravity = Gravity.CENTER_VERTICAL }
        style?.let {
            typeface = it.typeface
            textSize = it.textSize
            setTextColor(it.color)
        }
        // A click listener also adds the theme's selectable-item ripple as the foreground, so the
        // label gives touch feedback.
        clickListener?.let {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            foreground = AppCompatResources.getDrawable(context, outValue.resourceId)

            setOnClickListener(ActionClickListener(it))
        }

        layoutParams = params
        this.text = text
        var caseText = text
        // Upper case wins when both flags are set. For example "news desk" becomes "NEWS DESK"
        // under upperCaseStyle, using the default locale. A null text stays null.
        if (caseText != null) {
            if (upperCaseStyle)
                caseText = caseText.uppercase(Locale.getDefault())
            else if (lowerCaseStyle)
                caseText = caseText.lowercase(Locale.getDefault())
        }
        this.text = caseText
    }

    /**
     * 40 dp square. Both icon builders then widen it to WRAP_CONTENT, so only the 40 dp height
     * stays fixed.
     */
    fun generateIconLayoutParams(): LayoutParams =
        generateDefaultLayoutParams().apply {
            width = dpToPx(40)
            height = dpToPx(40)
        }

    fun createToggleButton(
        icon: Icon,
        isChecked: Boolean,
        clickListener: ((View) -> Unit)?
    ): AppCompatToggleButton {
        val toggleButton = AppCompatToggleButton(context)
        // Both drawables are tinted with iconTintColor before use. A missing selected variant is
        // only logged.
        val normalStateDrawable = icon.loadDrawable(toggleButton.context)
        applyTintColor(normalStateDrawable, iconTintColor)
        val selectedStateDrawable = icon.loadSelectedIcon(toggleButton.context)
        if (selectedStateDrawable != null) {
            applyTintColor(selectedStateDrawable, iconTintColor)
        } else {
            Log.w(
                "ArticleEntity",
                "Toolbar toggle icon '$icon' does not have a selected variant."
            )
        }

        return toggleButton.apply {
            setOnClickListener(clickListener?.let { ActionClickListener(it) })
            this.isChecked = isChecked
            setBackgroundColor(Color.TRANSPARENT)

            layoutParams = generateIconLayoutParams().apply {
                // The layout params have no setPadding, so this call resolves to the toggle
                // button, which is the outer receiver.
                setPadding(0, 0, 0, 0)
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Both minimum widths are cleared so the button can shrink to the width of its icon.
            minWidth = 0
            minimumWidth = 0

            if (isChecked)
                setCompoundDrawablesWithIntrinsicBounds(
                    selectedStateDrawable,
                    null,
                    null,
                    null
                )
            else
                setCompoundDrawablesWithIntrinsicBounds(normalStateDrawable, null, null, null)
            // Swaps the icon whenever the checked state flips, whether from a user click or from
            // the bookmarked setter.
            setOnCheckedChangeListener { _, isChecked ->
                val drawable = if (isChecked) selectedStateDrawable else normalStateDrawable
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            // The texts are blanked last, so the toggle shows no on/off text beside its icon.
            text = ""
            textOn = ""
            textOff = ""
        }
    }

    /**
     * Creates a transparent, icon-height button that shows either the given text or the icon.
     */
    fun createButton(icon: Icon, text: String? = null, clickListener: ((View) -> Unit)? = null): Button {
        return Button(context).apply {
            layoutParams = generateIconLayoutParams().apply {
                setPadding(0, 0, 0, 0)
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            minWidth = 0
            minimumWidth = 0
            iconTintColor?.let {
                setTextColor(it)
            }
            // Text and icon are exclusive. A non-null text leaves out the icon. Otherwise the
            // icon's state drawable is tinted and placed at the start.
            if (text != null)
                this.text = text
            else {
                this.text = null
                val drawable = icon.stateDrawable(context)
                applyTintColor(drawable, iconTintColor)
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            setBackgroundColor(Color.TRANSPARENT)
            // Without a listener, no click handler is attached.
            if (clickListener != null) {
                setOnClickListener(ActionClickListener(clickListener))
            }
        }
    }

    /**
     * Maps one toolbar item to its view, storing like, comment and bookmark views in their fields
     * on the way.
     */
    fun createItemView(item: ToolbarItem): View =
        when (item) {
            is ToolbarItem.Label -> {
                // Only AUTHOR, SOURCE and DATE labels get a text style. Other actions, or a null
                // style, give an unstyled TextView.
                val textStyle = when (item.action) {
                    ToolAction.AUTHOR -> style?.authorTextStyle
                    ToolAction.SOURCE -> style?.buildTextStyle(
                        StyleKey.SOURCE_FONT,
                        StyleKey.SOURCE_TEXT_COLOR
                    )
                    ToolAction.DATE -> style?.dateTextStyle
                    else -> null
                }
                // Case flags are read per action for author, source and date labels alike. A null
                // style means no case change.
                val isSourceLowerCase: Boolean = style?.run {
                    when (item.action) {
                        ToolAction.AUTHOR ->
                            getBoolean(StyleKey.LOWER_CASE_AUTHOR)
                        ToolAction.SOURCE ->
                            getBoolean(StyleKey.LOWER_CASE_SOURCE)
                        ToolAction.DATE ->
                            getBoolean(StyleKey.LOWER_CASE_DATE)
                        else -> false
                    }
                } ?: false

                val isSourceUpperCase: Boolean = style?.run {
                    when (item.action) {
                        ToolAction.AUTHOR ->
                            getBoolean(StyleKey.UPPER_CASE_AUTHOR)
                        ToolAction.SOURCE ->
                            getBoolean(StyleKey.UPPER_CASE_SOURCE)
                        ToolAction.DATE ->
                            getBoolean(StyleKey.UPPER_CASE_DATE)
                        else -> false
                    }
                } ?: false
                when (item.action) {
                    // Only SOURCE labels are clickable. A click opens a collection filtered to
                    // this article's source, and only when the article's source is a
                    // ChannelContext.
                    ToolAction.SOURCE -> createTextView(
                        item.text,
                        textStyle,
                        isSourceUpperCase,
                        isSourceLowerCase
                    ) { view ->
                        articleContext?.let { context ->
                            (context.source as? ChannelContext)?.let {
                                context.navigator().openFilteredCollection(
                                    it,
                                    listOf(context.articleSource()),
                                    view
                                )
                            }
                        }
                    }
                    else -> createTextView(
                        item.text,
                        textStyle,
                        isSourceUpperCase,
                        isSourceLowerCase
                    )
                }
            }
            is ToolbarItem.IconButton -> {
                when (item.action) {
                    ToolAction.SHARE -> createButton(item.icon, null) { _ ->
                        articleContext?.let { context ->
                            val port = context.rootContext.navigator()
                            val toggleContext = context.commentAction.value
                            val textTemplate =
                                toggleContext.resources.strings().getString(StringKey.SHARE_DEFAULT_TEMPLATE)
                            val renderedText = StringWriter().also {
                                // The share body is rendered from the SHARE_DEFAULT_TEMPLATE
                                // string with the comment action's template data.
                                toggleContext.resources.templateFactory().compile(textTemplate)
                                    .execute(it, toggleContext.templateData())
                            }.toString()
                            // Explicit share URL from the article meta first, then a link built from the link type
                            val shareUrl = toggleContext.article().valueFromMeta("shareurl", true) as? String
                                ?: toggleContext.article().valueFromMeta("link", true) as? String
                                ?: when (toggleContext.properties()
                                    ?.find<String>("linkType")
                                    ?.let { code -> LinkType.values().firstOrNull { it.code == code } }
                                    ?: LinkType.UNIVERSAL) {
                                    // A missing or unknown linkType code falls back to UNIVERSAL.
                                    // Example: with the options absent, article id 42 gives path
                                    // segments 329, a, 42 after the first configured domain.
                                    // Turning on the channel option inserts c and the channel id
                                    // before a.
                                    LinkType.UNIVERSAL -> {
                                        val linkContext = toggleContext.articleContext()
                                        // Only the first configured universal-link domain is used.
                                        // If none is configured, this branch yields null.
                                        BuildConfig.APP_UNIVERSAL_LINK_DOMAINS.firstOrNull()?.let { domain ->
                                            Uri.parse("https://$domain/").buildUpon()?.let { builder ->
                                                if (linkContext.appState().configuration().options()
                                                        ?.find<Boolean>("includeMagazineIdInUniversalLink")
                                                        ?: true
                                                ) {
                                                    // Each option is read on its own. When an option is
                                                    // absent, the magazine segment defaults on and the
                                                    // channel and source segments default off.
                                                    builder.appendPath("329")
                                                }
                                                if (linkContext.appState().configuration().options()
                                                        ?.find<Boolean>("includeChannelIdInArticleUniversalLink")
                                                        ?: false
                                                ) {
                                                    builder.appendPath("c")
                                                        .appendPath(linkContext.article.channelId.toString())
                                                }
                                                if (linkContext.appState().configuration().options()
                                                        ?.find<Boolean>("includeSourceIdInArticleUniversalLink")
                                                        ?: false
                                                ) {
                                                    builder.appendPath("s")
                                                        .appendPath(linkContext.articleSource().id.toString())
                                                }
                                                builder.appendPath("a")
                                                    .appendPath(linkContext.article.id.toString())
                                                builder.toString()
                                            }
                                        }
                                    }
                                    else -> toggleContext.articleContext().articleLink
                                }
                            // The rendered body and the URL are joined by a newline into one
                            // EXTRA_TEXT.
                            val shareText = StringBuilder()
                                .append(renderedText)
                                .append('\n')
                                .append(shareUrl)
                                .toString()
                            val subjectTemplate =
                                toggleContext.resources.strings().getString(StringKey.SHARE_DEFAULT_SUBJECT)
                            // The subject comes from a separate template, SHARE_DEFAULT_SUBJECT,
                            // rendered with the same template data.
                            val shareSubject = StringWriter().also {
                                toggleContext.resources.templateFactory().compile(subjectTemplate)
                                    .execute(it, toggleContext.templateData())
                            }.toString()
                            // A plain-text ACTION_SEND intent with no explicit target, so the
                            // system chooses the receiving app.
                            val intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                                putExtra(Intent.EXTRA_TEXT, shareText)
                                type = "text/plain"
                            }
                            // Wrapped in ShareArticleAction and handed to the root navigator's
                            // launcher rather than started directly.
                            port.launcher().launch(
                                ShareArticleAction(
                                    context,
                                    intent
                                )
                            )
                        }
                    }
                    ToolAction.COMMENTS ->
                        createButton(item.icon, null) { view ->
                            articleContext?.let { context ->
                                context.rootContext.navigator().openArticleComments(
                                    view,
                                    context,
                                    null
                                )
                            }
                        }.also {
                            // Stored so that numberOfComments can write the count next to the
                            // icon.
                            commentsButton = it
                        }
                    else -> createButton(item.icon, null, null)
                }
            }
            is ToolbarItem.Toggle -> {
                when (item.action) {
                    // The initial checked state comes from articleContext at build time and
                    // defaults to unchecked. Clicks call toggleLike on whatever context is set at
                    // that moment.
                    ToolAction.LIKE -> IconToggleButton(
                        item.icon,
                        articleContext?.likedState?.value ?: false,
                        iconTintColor,
                        generateIconLayoutParams(),
                        { articleContext?.toggleLike() },
                        context
                    ).also { likeButton = it }
                    ToolAction.LIKE_MODERN -> {
                        likeButton = IconToggleButton(
                            item.icon,
                            articleContext?.likedState?.value ?: false,
                            iconTintColor,
                            generateIconLayoutParams(),
                            { articleContext?.toggleLike() },
                            context
                        )
                        // The label shows the localized like count, filled in by numberOfLikes at
                        // the end of the rebuild.
                        likeLabel = TextView(context).apply {
                            setTextAppearance(R.style.TextAppearance_AppCompat_Button)
                            gravity = Gravity.CENTER_VERTICAL
                            isAllCaps = false
                            iconTintColor?.let {
                                setTextColor(it)
                            }
                            val outValue = TypedValue()
                            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                            foreground = AppCompatResources.getDrawable(context, outValue.resourceId)
                            // Opens the list of people who liked the article
                            setOnClickListener { view ->
                                articleContext?.let { context ->
                                    if (context.article.numberOfLikes != null) {
                                        if (context.article.numberOfLikes!! > 0) {
                                            context.rootContext.navigator()
                                            // The current destination is passed to the likes
                                            // screen under the key navDestinationVariables.
                                            val bundle = Bundle().apply {
                                                putParcelable(
                                                    "navDestinationVariables",
                                                    NavDestinationVariables(context.destination(), null)
                                                )
                                            }
                                            view.findContentNavController()
                                                .navigateSafe(R.id.to_articleLikesFragment, bundle)
                                        }
                                    }
                                }
                            }
                        }
                        // Button and label are grouped into one child, so they share the item's
                        // single margin.
                        LinearLayout(context).apply {
                            orientation = HORIZONTAL
                            layoutParams = this@ArticleToolBarView.generateDefaultLayoutParams()
                            likeButton?.let { addView(it) }
                            likeLabel?.let { addView(it) }
                        }
                    }
                    // The initial checked state comes from the bookmark action's isActive value
                    // and defaults to false without a context or action.
                    ToolAction.BOOKMARK ->
                        createToggleButton(
                            icon = item.icon,
                            isChecked = articleContext
                                ?.run { bookmarkAction?.isActive?.value ?: false } ?: false
                        ) { _ ->
                            articleContext?.bookmarkAction?.let { action ->
                                GlobalScope.launch(Dispatchers.IO) {
                                    // Runs the toggle on the IO dispatcher, off the main thread.
                                    // The view's checked state has already flipped from the click,
                                    // and bookmarked can later set it to the confirmed value.
                                    action.toggle()
                                }
                            }
                        }.also { bookmarkButton = it }
                    else -> createToggleButton(item.icon, false, clickListener = null)
                }
            }
        }


    init {
        // A horizontal orientation is what lets the spacer's weight fill leftover width between
        // the two item lists.
        orientation = HORIZONTAL
    }

}
