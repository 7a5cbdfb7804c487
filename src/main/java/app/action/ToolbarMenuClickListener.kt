/*
 * Sends a toolbar menu click to the ActionMenuItem stored under the item's id in the bar config,
 * passing the toolbar child at the item's order as the clicked view.
 */
package app.action

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.navbar.BarButton
import app.navbar.NavigationBarConfig

class ToolbarMenuClickListener(private val navBarModel: NavigationBarConfig, private val toolbar: Toolbar): Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(navBarModel.buttons[item.itemId] as BarButton.ActionMenuItem) {
            val view = toolbar.getChildAt(item.order)
            onClick(view)
        }
        return true
    }
}
