package app.form.options

import android.content.Context
import app.agenda.ViewContext
import app.core.AppComponents
import app.core.CoreApplicationModel
import app.core.model.StyleKey
import app.core2.ProfilePlatform
import app.engine.user.User
import app.i18n.Translator
import app.json.JsonValue
import app.navigation.routes.profiledetail.config.FormSectionsProvider
import app.navigation.routes.profiledetail.config.ProfileDetailSectionConfiguration
import app.navigation.routes.profiledetail.config.ProfileFieldItemConfiguration
import app.platform.upload.PlatformImageUploader
import app.platform.upload.PlatformService
import app.profiles.UserProfileField
import app.table.TableController
import app.table.TableItem
import app.table.TableKeyed
import app.table.TableSection
import app.ui.attach.DatePickerItem
import app.ui.attach.DropdownItem
import app.ui.attach.ProfilePictureItem

// The names the profile editor (EditUserProfileTable) uses.

/** The sections list a form style configures under [key]. */
internal class SectionsList(private val value: JsonValue) {
    /** The list's entries that are maps ([type]); empty when the style has none. */
    fun asType(type: Class<*>): List<Map<String, Any?>> = value.asList(type)
}

internal fun FormSectionsProvider.findSectionsList(key: StyleKey): SectionsList = SectionsList(resolveValue(key))

/** A profile section: [title] and [intro] (both optional) over its [fields]. */
internal fun ProfileDetailSectionConfiguration(title: String? = null, intro: String? = null, fields: List<ProfileFieldItemConfiguration>) =
    ProfileDetailSectionConfiguration(title, intro, fields)

/** A field of a profile section showing [profileField] with the field's own kind of item. */
internal fun ProfileFieldItemConfiguration(profileField: UserProfileField) =
    ProfileFieldItemConfiguration(profileField, null, null, null, 14)


/** The label of a profile value at [path]: its text in the config, or the path itself. */
internal fun Translator.nameFor(path: String?): String? = path?.let { getProject(it) }

/** A section [title]d and [intro]duced (both optional) of the table [controller]. */
internal fun TableSection(title: String?, items: List<TableItem>, intro: String?, controller: TableController): TableSection =
    TableSection(items, title, intro, null, controller)

/** The signed-in user; null when there is none. */
internal val ViewContext.user: User? get() = currentUser

/** The path a table key names in the user's profile. */
internal val TableKeyed.keyPath: String get() = key

/**
 * Whether a form item's value differs from what the profile holds: pickers tell themselves; a
 * text item compares its text with the user's stored value of its key.
 */
internal val TableItem.changed: Boolean
    get() = when (this) {
        is DatePickerItem -> changed
        is ProfilePictureItem -> changed
        is DropdownItem -> changed
        else -> {
            val user = table.context.currentUser
            val field = key as? UserProfileField
            val stored = when {
                user == null -> null
                field != null -> user.getPreference(field)
                else -> key?.key?.let { user.getPreference(it).asValue(String::class.java, false) }
            }
            (titleData.get() ?: "") != (stored ?: "")
        }
    }

/** The platform the context's screens run on. */
internal val ViewContext.core: ProfilePlatform get() = root.platform

/** The app's components, which build its services. */
internal val ProfilePlatform.environment: AppComponents get() = app

internal val AppComponents.appContext: Context get() = context

internal fun PlatformImageUploader(service: PlatformService) = PlatformImageUploader(servicePlatform = service)

internal val ViewContext.applicationModel: CoreApplicationModel get() = config
