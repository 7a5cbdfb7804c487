/*
 * Handles clicks on the notification center popup menu by item order. Order 0 navigates to the
 * basic table fragment for the notification center, titled with the localized center title. Order
 * 1 clears all notifications from the view model's repository in a coroutine. Any other order
 * reports the click as unhandled.
 */
package app.content.ui.list

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import app.i18n.StringKey
import app.form.options.BasicTableType
import app.extensions.android.ktx.navController
import app.extensions.android.ktx.navigateSafely
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.uprevent.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.messenger.navigator
import app.messenger.destinationId
import app.notification.center.clearAll

class NotificationMenuListener(
    private val viewModel: NotificationCenterViewModel,
    private val view: View
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
            var isSupported = true
            // Dispatch uses order rather than item id, because both menu items share id 0. The
            // item is asserted non-null.
            when (item!!.order) {
                0 -> {
                    val nav = viewModel.context.navigator()
                    view
                        .navController()
                        .navigateSafely(
                            resId = R.id.basicTableFragment,
                            params = Bundle().apply {
                                // The destination id is taken from the navigator's root context.
                                putParcelable("navDestinationVariables", NavDestinationVariables(nav.rootContext.destinationId(), null))
                                putParcelable("BASIC_TABLE_PARCELABLE", BasicTableParcelable(
                                    BasicTableType.NOTIFICATION_CENTER,
                                    nav.rootContext.strings().get(StringKey.NOTIFICATION_CENTER_TITLE),
                                    null,
                                    true
                                ))
                            }
                        )
                }
                1 -> {
                    // GlobalScope is not tied to the view model, so clearAll keeps running even if
                    // the screen goes away.
                    GlobalScope.launch {
                        viewModel.repository.clearAll()
                    }
                }
                else -> {
                    isSupported = false
                }
            }
            // Returning false for an unknown order tells the menu the click was not consumed.
            return isSupported
        }
}
