/*
 * A toolbar entry is an icon button, a toggle or a text label, and each kind carries the
 * ToolbarAction it stands for.
 */
package app.ui.toggle

import app.core.model.Icon

sealed class ToolbarItem(open val type: ToolbarAction) {
    data class IconButton(val icon: Icon, override val type: ToolbarAction) : ToolbarItem(type)
    data class Toggle(val icon: Icon, override val type: ToolbarAction) : ToolbarItem(type)
    data class Label(val text: String, override val type: ToolbarAction) : ToolbarItem(type)
}
