/*
 * Builds a Tab from parsed tab JSON, its view context and remote config. The title goes through
 * the root context's history lookup, and the icon falls back from a remote image to a built-in
 * Icon matched by name, then to a default for the tab type. URL and PLUGIN tabs also get their
 * type code added to their params.
 */
package app.badge

import app.agenda.ChannelContext
import app.agenda.ViewContext
import app.config.RemoteConfig
import app.core.model.Icon
import app.core.model.IconRef
import com.renmetix.androidcore.content.tabs.TabJson

data class Tab (val title: String?, val type: TabType, val icon: IconRef, val context: ViewContext, val params: Map<String, Any>?) {
    companion object Factory {
        fun create(json: TabJson, context: ViewContext, remoteConfig: RemoteConfig): Tab {
            // A null title gives context.key; a missing history or failed lookup keeps the JSON
            // title as is.
            val tabName = json.title.let { if (it != null) context.rootContext.history?.lookup(it) ?: it else context.key }
            // Stays null when the name has neither a remote image nor a matching Icon, so the
            // per-type default below is used.
            val icon = json.icon?.let { name -> remoteConfig.getImage(name) ?: Icon.values().firstOrNull { it.iconName == name }?.createIconRef() }
            val defaultIcon = when(json.type) {
                TabType.INDEX -> Icon.HOME
                TabType.MAGAZINE -> {
                    // Only a ChannelContext whose channel has a content type gets a section icon;
                    // any other context falls back to the fixed icon.
                    val contentType = (context as? ChannelContext)?.channel?.contentType
                    contentType?.toSection() ?: Icon.MAGAZINE
                }
                TabType.MASTER_DETAIL -> {
                    val m = (context as? ChannelContext)?.channel?.contentType
                    m?.toSection() ?: Icon.MENU
                }
                TabType.ARTICLE -> Icon.INFO
                TabType.PEOPLE_FINDER -> Icon.OBVAVEX
                TabType.BIRTHDAYS -> Icon.BIRTHDAYS
                TabType.PLUGIN -> Icon.WORLD
                TabType.SETTINGS -> Icon.SETTINGS
                TabType.NOTIFICATIONS -> Icon.NOTIFICATIONS
                TabType.MESSENGER -> Icon.MESSENGER
                TabType.URL -> Icon.WORLD
            }
            return Tab(
                type = json.type,
                icon = icon ?: defaultIcon.createIconRef(),
                title = tabName,
                context = context,
                params = json.params?.let { params ->
                    if (json.type == TabType.URL || json.type == TabType.PLUGIN) {
                        // Works on a copy, so the parsed params are left unchanged; null params
                        // stay null and get no tabType entry.
                        params.toMutableMap().apply { put("tabType", json.type.code) }.toMap()
                    } else params
                }
            )
        }
    }
}
