package app.navbar

import android.view.View
import kotlinx.coroutines.coroutineScope

class BarButtonCreateJob {

    private val click: ContextViewClick
    private val view: View

    constructor(click: ContextViewClick, view: View) {
        this.click = click
        this.view = view
    }

    suspend fun run() {
        // run returns only once this block and any child coroutines started in it have finished.
        coroutineScope {
            click.context.getNavigation().openMessenger(view, click.context, null)
        }
    }

}
