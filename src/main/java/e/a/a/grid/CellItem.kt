/*
 * Base for one grid cell: subclasses give the view type, the identity and content checks, and the
 * optional texts, while a shared CardStyle view model decides what is shown and how wide the cell
 * is. The view model is built lazily from the "style" map in params. Each has* flag needs both the
 * view model's switch and a non-empty text. A click starts content navigation on the main thread.
 */
package e.a.a.grid

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.agenda.ViewContext
import app.config.RemoteConfig
import app.i18n.Translator
import app.core.model.CardStyle
import app.json.valueAt
import com.renmetix.androidcore.content.ContentNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class CellItem(open val context: ViewContext, private val params: Map<String, Any?>?) {

    /**
     * Computed on first access and cached, so an overriding createViewModel runs once per cell
     * rather than on every read.
     */
    val viewModel by lazy { createViewModel() }

    val selectedState = MutableLiveData(false)
    /**
     * Separate from selectedState; nothing in this class keeps the two values in step.
     */
    var selected: Boolean = false

    val imageCache: Translator?
        get() = context.history

    val layoutConfig: RemoteConfig
        get() = context.screenState

    abstract fun getViewType(): Int

    abstract fun isSameAs(other: CellItem): Boolean
    abstract fun hasSameContent(other: CellItem): Boolean

    open fun createViewModel(): CardStyle = CardStyle(context, styleParams)

    open val subtitle: String?
        get() = null

    open val caption: String?
        get() = null

    open val label: String?
        get() = null

    val hasDescription: Boolean
        get() = viewModel.isShowBody && !label.isNullOrEmpty()

    val hasSubtitle: Boolean
        get() = viewModel.isShowDate && !subtitle.isNullOrEmpty()

    val isHidden: Boolean
        get() {
            // The meta flag is read, but a cell is never hidden
            viewModel.isShowMeta
            return false
        }

    val hasCaption: Boolean
        get() = viewModel.isShowTitle && !caption.isNullOrEmpty()

    open val isFullWidth: Boolean
        get() = viewModel.isPreferFullSpan

    open val span: Int
        get() = viewModel.preferredColumnSpan

    /**
     * Ignores the width and returns span. StyledRecyclerView passes the style's minimum column
     * width and treats any result above 1 as full span.
     */
    open fun getSpanForWidth(width: Float?): Int = span

    open fun onClick(view: View) {
        // The coroutine belongs to no lifecycle scope, so it is not cancelled when the view or
        // screen goes away.
        GlobalScope.launch(Dispatchers.Main) {
            ContentNavigation(context.rootContext).handleSelect(context, view)
        }
    }

    /**
     * Reads the "style" entry of params and casts it to a map; null params or a missing entry give
     * null, which CardStyle then receives.
     */
    @Suppress("UNCHECKED_CAST")
    val styleParams: Map<String, Any>? get() =
        params?.valueAt("style")?.asType(Map::class.java, true) as Map<String, Any>?
}
