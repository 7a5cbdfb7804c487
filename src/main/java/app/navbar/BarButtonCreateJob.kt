package app.navbar

import android.view.View
import kotlinx.coroutines.coroutineScope

class BarButtonCreateJob : NavBarJob {

    private val click: ContextViewClick
    private val view: View

    /** The job as the block a coroutine launch runs (the completion is the launch's own). */
    constructor(click: ContextViewClick, view: View, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(click, view)

    constructor(click: ContextViewClick, view: View) {
        this.click = click
        this.view = view
    }

    override suspend fun run() {
        // run returns only once this block and any child coroutines started in it have finished.
        coroutineScope {
            click.context.getNavigation().openMessenger(view, click.context, null)
        }
    }

}
