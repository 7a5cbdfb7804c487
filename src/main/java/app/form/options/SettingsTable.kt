/*
 * Builds a settings screen from JSON table data and handles taps on its rows. fromTableData reads
 * the screen title and its sections, and parseModules turns each module object into a row.
 * Sections and modules whose "condition" does not match are dropped. Each row is keyed by its
 * SettingsModuleType and carries the module's "params" map. onItemClick later reads that key,
 * along with the "channel" and "article" values from item.values, and either opens content through
 * the context's adapter or fills a Bundle and navigates to a fragment.
 */
package app.form.options

import android.os.Bundle
import android.view.View
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import app.core2.ConditionEvaluator
import app.config.RemoteConfig
import app.agenda.ArticleContextSelector
import app.agenda.ChannelContextSelector
import app.agenda.RootNode
import app.agenda.ViewContext
import app.i18n.StringKey
import app.core.model.Icon
import app.core.model.IconRef
import app.browser.plugin.BrowserType
import app.browser.plugin.PluginConfig
import app.table.TableController
import app.table.TableItem
import app.table.TableSection
import app.ui.attach.CustomModule
import app.ui.attach.MenuItemTableItem
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import app.json.JsonValue
import com.renmetix.androidcore.json.RawJson
import app.json.valueAt
import app.action.nullIfEmpty
import app.ui.util.UiHelpers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * A table controller whose rows are settings modules; every row key must be a SettingsModuleType,
 * because onItemClick casts to it.
 */
class SettingsTable(title: String, context: RootNode) : TableController(title, context) {

  /**
   * Dispatches a tap by module type. Plugin, bookmarks, search, OBVAVEX, channel and article rows
   * are opened through context.createAdapter() and return early. Unknown types show a toast. The
   * remaining types fall through to a single navigation call at the end.
   */
  override fun onItemClick(item: TableItem, onView: View, indicatorColor: Boolean) {
    val ctx = context
    val preference = item.values

    val bundle = Bundle()
    // Every navigating branch gets these variables; the early-return branches build the bundle but
    // never use it.
    bundle.putParcelable("navDestinationVariables", NavDestinationVariables(ctx.source, preference?.let { UiHelpers.toJsonMapString(it) }))

    val controller = UiHelpers.findContentNavController(onView)
    // A row whose key is not a SettingsModuleType makes this cast throw.
    val moduleType = item.key as SettingsModuleType
    // This is the destination for preferences, user account, language, notifications and wizard
    // rows; only USER and EDIT_USER_PROFILE change it.
    var type = R.id.basicTableFragment
    when (moduleType) {
      SettingsModuleType.PLUGIN -> {
        // A plugin row with no values, or with a config that PluginConfig.create cannot build,
        // ignores the tap.
        val m = item.values ?: return
        val c = PluginConfig.create(m, ctx.store, BrowserType.WEBVIEW) ?: return
        // The plugin opens in a coroutine that is not awaited, so onItemClick returns before the
        // content item opens.
        GlobalScope.launch {
          context.createAdapter().openContentItem(c, onView)
        }
        return
      }
      SettingsModuleType.BOOKMARKS -> {
        ctx.createAdapter().openBookmarks(onView, ctx)
        return
      }
      SettingsModuleType.SEARCH -> {
        ctx.createAdapter().openSearch(onView, ctx)
        return
      }
      SettingsModuleType.PREFERENCES -> {
        val parcelable = BasicTableParcelable(SettingsModuleType.PREFERENCES, item.subtitleData.title, preference?.let { UiHelpers.toJsonMapString(it) }, indicatorColor)
        bundle.putParcelable("BASIC_TABLE_PARCELABLE", parcelable)
      }
      SettingsModuleType.USER -> {
        bundle.putString("title", item.subtitleData.title)
        // indicatorColor is passed on here under the refresh flag's key, just as the
        // preference-style branches pass it into their parcelable.
        bundle.putBoolean("initiateFullRefreshIfNeeded", indicatorColor)
        type = R.id.userProfileFragment
      }
      SettingsModuleType.EDIT_USER_PROFILE -> {
        bundle.putString("title", item.subtitleData.title)
        bundle.putBoolean("initiateFullRefreshIfNeeded", indicatorColor)
        type = R.id.editUserProfileFragment
      }
      SettingsModuleType.USER_ACCOUNT -> {
        // Unlike the other basic-table branches, this parcelable gets only the type and title,
        // with no preference map or flag.
        val parcelable = BasicTableParcelable(SettingsModuleType.USER_ACCOUNT, item.subtitleData.title)
        bundle.putParcelable("BASIC_TABLE_PARCELABLE", parcelable)
      }
      SettingsModuleType.OBVAVEX -> {
        ctx.createAdapter().openInContext(onView, ctx)
        return
      }
      SettingsModuleType.LANGUAGE -> {
        val parcelable = BasicTableParcelable(SettingsModuleType.LANGUAGE, item.subtitleData.title, preference?.let { UiHelpers.toJsonMapString(it) }, indicatorColor)
        bundle.putParcelable("BASIC_TABLE_PARCELABLE", parcelable)
      }
      SettingsModuleType.NOTIFICATIONS -> {
        val parcelable = BasicTableParcelable(SettingsModuleType.NOTIFICATIONS, item.subtitleData.title, preference?.let { UiHelpers.toJsonMapString(it) }, indicatorColor)
        bundle.putParcelable("BASIC_TABLE_PARCELABLE", parcelable)
      }
      SettingsModuleType.WIZARD -> {
        val parcelable = BasicTableParcelable(SettingsModuleType.WIZARD, item.subtitleData.title, preference?.let { UiHelpers.toJsonMapString(it) }, indicatorColor)
        bundle.putParcelable("BASIC_TABLE_PARCELABLE", parcelable)
      }
      SettingsModuleType.CHANNEL -> {
        // Without a "channel" string in the row values, the tap does nothing.
        val channelId = preference?.valueAt("channel")?.value(String::class.java, true) ?: return

        // runBlocking makes onItemClick wait until the lookup and handleSelect have finished
        // before it returns.
        runBlocking {
          val parent = context
          // If the selector is missing, has no raw map, or yields no first channel, the block ends
          // quietly and nothing opens.
          val source = parent.store.findSelector(channelId) ?: return@runBlocking
          val rawMap = source.rawMap ?: return@runBlocking
          val channelSource = ChannelContextSelector(rawMap, parent)
          val channel = channelSource.first() ?: return@runBlocking
          // The flag is set on the resolved context before it is handed to handleSelect.
          channel.resumeLabel = true
          context.createAdapter().handleSelect(channel, onView)
        }
        return
      }
      SettingsModuleType.ARTICLE -> {
        val articleId = preference?.valueAt("article")?.value(String::class.java, true) ?: return

        runBlocking {
          val parent = context
          // Articles are matched by a linear scan of articleSelectors against the id from the row
          // values.
          val article = parent.store.articleSelectors.firstOrNull { it.id == articleId } ?: return@runBlocking
          val rawMap = article.rawMap ?: return@runBlocking
          val articleSource = ArticleContextSelector(rawMap, parent)
          val articleContext = articleSource.first() ?: return@runBlocking
          articleContext.resumeLabel = true
          context.createAdapter().handleSelect(articleContext, onView)
        }
        return
      }
      else -> {
        // The message uses the enum constant's name, for example "WIZARD is not yet implemented"
        // for any type without a branch.
        UiHelpers.showToast(onView, "$moduleType is not yet implemented")
        return
      }
    }

    // Only branches that did not return reach this call, using either the default table fragment
    // or the user fragment chosen above.
    UiHelpers.navigateSafe(controller, type, bundle)
  }

  companion object {
    /**
     * Creates the table and fills sectionsData from JSON with "title" and "sections" keys.
     */
    fun fromTableData(tableData: RawJson, context: RootNode): SettingsTable {
      val translator = context.translator
      val conditions = context.conditions

      // A configured title goes through getProject; without one, the localized SETTINGS_TITLE
      // string is used.
      val title = tableData.valueAt("title").value(String::class.java, true)?.let {
        translator.getProject(it)
      } ?: translator.getString(StringKey.SETTINGS_TITLE)

      val table = SettingsTable(title, context)
      // Each section keeps only its matching modules. A section is still created when all of its
      // modules are filtered out.
      val sections = (tableData.valueAt("sections").value(List::class.java, true) as List<RawJson>?)?.mapNotNull { tb ->
        if (!conditions.matches(tb.valueAt("condition"))) {
          return@mapNotNull null
        }

        val titleI = tb.valueAt("title").value(String::class.java, true)?.let { translator.getProject(it) }
        val intro = tb.valueAt("intro").value(String::class.java, true)?.let { translator.getProject(it) }

        val modules = parseModules(tb.valueAt("modules"), table, conditions)
        TableSection.create(modules, titleI, intro, table = table)
      }

      // When "sections" is absent, sectionsData is left untouched rather than set to an empty
      // list.
      if (sections != null) {
        UiHelpers.assignLiveData(table.sectionsData, sections)
      }

      return table
    }

    /**
     * Accepts either a list of module objects or a single object. Modules with an unmatched
     * condition, a missing or unknown "type", or an unresolvable title, article or channel are
     * skipped. The result keeps the input order.
     */
    fun parseModules(data: JsonValue, table: TableController, conditions: ConditionEvaluator): List<MenuItemTableItem> {
      val context = table.context
      val config = context.store
      context.translator
      // A single module may be given as an object instead of a list
      val modules = (data.value(List::class.java, true) as List<RawJson>?)
        ?: listOf(data.value(Map::class.java, true) as RawJson)

      // The return@forEach calls below skip only the current module; the rest of the list is still
      // processed.
      return buildList {
        modules.forEach { tb ->
          if (!conditions.matches(tb.valueAt("condition"))) {
            return@forEach
          }

          val typeCode = tb.valueAt("type").value(String::class.java, true) ?: return@forEach
          // Codes are compared exactly against each enum's code, so a code in the wrong case is
          // treated as unknown.
          val moduleType = SettingsModuleType.values().firstOrNull { it.code == typeCode } ?: return@forEach

          val parameters = tb.valueAt("params").value(Map::class.java, true) as RawJson?
          val item = when (moduleType) {
            SettingsModuleType.ARTICLE -> {
              val articleId = parameters?.valueAt("article")?.value(String::class.java, true) ?: return@forEach
              // The row title is taken from the looked-up article, not from the module's own
              // "title".
              val article = runBlocking { ArticleLookup(articleId, conditions, table, config) } ?: return@forEach
              val icon = tb.iconFromTable(config, moduleType)
              MenuItemTableItem(moduleType, article.title, null, icon, table, parameters)
            }
            SettingsModuleType.CHANNEL -> {
              val channelId = parameters?.valueAt("channel")?.value(String::class.java, true) ?: return@forEach
              val channelContext = runBlocking { ChannelLookup(channelId, conditions, table, config) } ?: return@forEach
              val channel = channelContext.channel
              // Icon priority is the icon configured in the module, then the channel content
              // type's icon, then the MAGAZINE default.
              val icon = tb.configuredIcon(config)
                ?: channel.contentType.icon?.createIconRef()
                ?: defaultIcon(moduleType).createIconRef()
              MenuItemTableItem(moduleType, channel.localizedTitle(config.translator), null, icon, table, parameters)
            }
            SettingsModuleType.USER -> {
              // USER rows become a CustomModule, built without a title, subtitle or icon here.
              CustomModule(moduleType, table, parameters)
            }
            else -> {
              // Types without a default title key need an explicit "title". For example, a
              // PREFERENCES module with no "title" is dropped.
              val title = moduleTitle(moduleType, tb, context) ?: return@forEach
              val subtitle = moduleSubtitle(moduleType, tb, context)
              MenuItemTableItem(moduleType, title, subtitle, tb.iconFromTable(config, moduleType), table, parameters)
            }
          }

          add(item)
        }
      }
    }

    /**
     * Resolves the module's configured icon, or the type's default icon when none resolves, so the
     * result is never null.
     */
    private fun RawJson.iconFromTable(config: RemoteConfig, moduleType: SettingsModuleType): IconRef {
      return configuredIcon(config) ?: defaultIcon(moduleType).createIconRef()
    }

    // Icon named in the module config, looked up in the remote config first, then among the built-in icons
    private fun RawJson.configuredIcon(config: RemoteConfig): IconRef? {
      // When the module has no "icon" name, null is returned and the caller falls back.
      val name = valueAt("icon").value(String::class.java, true) ?: return null
      val image = config.getImage(name)
      if (image != null) return image

      // If the remote config has no image under that name, the name is matched against the
      // iconName of the built-in icons.
      return Icon.values().firstOrNull { it.iconName == name }?.createIconRef()
    }

    /**
     * Supplies the fallback icon for each module type when the configuration names no icon or the
     * name cannot be resolved.
     */
    private fun defaultIcon(settingsModule: SettingsModuleType): Icon {
      return when (settingsModule) {
        SettingsModuleType.BOOKMARKS -> Icon.BOOKMARKS
        SettingsModuleType.SEARCH -> Icon.SEARCH
        SettingsModuleType.OBVAVEX -> Icon.OBVAVEX
        SettingsModuleType.PLUGIN -> Icon.PLUGIN
        SettingsModuleType.CHANNEL -> Icon.MAGAZINE
        SettingsModuleType.USER -> Icon.USER
        SettingsModuleType.EDIT_USER_PROFILE -> Icon.USER
        SettingsModuleType.USER_ACCOUNT -> Icon.ACCOUNTS
        SettingsModuleType.LANGUAGE -> Icon.WORLD
        SettingsModuleType.NOTIFICATIONS -> Icon.NOTIFICATIONS
        SettingsModuleType.ARTICLE -> Icon.INFO
        // The remaining module types use the preferences icon, except the last one
        else -> if (settingsModule == SettingsModuleType.values().last()) Icon.INFO else Icon.PREFERENCES
      }
    }

    private fun moduleSubtitle(moduleType: SettingsModuleType, config: RawJson, context: ViewContext): String? {
      // A configured subtitle always wins over the language fallback below.
      val subtitle = config.valueAt("subtitle").value(String::class.java, true).nullIfEmpty()
      val text = if (subtitle != null) {
        context.translator.getProject(subtitle)
      } else if (moduleType == SettingsModuleType.LANGUAGE) {
        // For LANGUAGE rows, the subtitle is the default locale's language name, written in that
        // same locale.
        Locale.getDefault().displayLanguage
      } else {
        null
      }
      // The first letter is uppercased, so a French default locale shows "Français" instead of
      // "français".
      return text?.capitalize()
    }

    /**
     * Returns the translated configured "title" when present. Otherwise it falls back to the
     * localized default string for the module type.
     */
    fun moduleTitle(moduleType: SettingsModuleType, config: RawJson, context: ViewContext): String? {
      val title = config.valueAt("title").value(String::class.java, true).nullIfEmpty()
      if (title != null) {
        return context.translator.getProject(title)
      }

      val translator = context.translator
      // Only these six types have a default title; every other type returns null here when no
      // title is configured.
      val key = when (moduleType) {
        SettingsModuleType.BOOKMARKS -> StringKey.BOOKMARKS_TITLE
        SettingsModuleType.OBVAVEX -> StringKey.OBVAVEX_TITLE
        SettingsModuleType.USER_ACCOUNT -> StringKey.ACCOUNT
        SettingsModuleType.SEARCH -> StringKey.SEARCH
        SettingsModuleType.NOTIFICATIONS -> StringKey.NOTIFICATION_CENTER_TITLE
        SettingsModuleType.LANGUAGE -> StringKey.APP_LANGUAGE_TITLE
        else -> return null
      }
      return translator.getString(key)
    }
  }
}
