package app.content.style

import androidx.lifecycle.MutableLiveData
import app.action.StateViewModel
import app.agenda.ViewContext
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel

/**
 * A channel page of its own (masterDetailFragment): the context it shows, titled by the context,
 * under the top bar its style params give.
 */
class ContentStyler(val context: ViewContext, val topBar: TopBarModel) : StateViewModel() {

    /** The page's title: the context's display name. */
    val title: String?
        get() = context.key

    init {
        applyStyle()
    }

    /** Publishes the page's top bar as the model's state. */
    fun applyStyle() {
        (state as MutableLiveData<NavigationBarConfig>).value =
            TopBarModel.`buildConfig$default`(topBar, title, false, null, null, 12, null)
    }
}
