package app.form.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.action.nullIfEmpty
import app.agenda.RootNode
import app.core.model.StyleKey
import app.json.lookupPath
import app.navigation.routes.profiledetail.config.FormSectionsProvider
import app.navigation.routes.profiledetail.config.ProfileDetailSectionConfiguration
import app.navigation.routes.profiledetail.config.ProfileFieldItemConfiguration
import app.navigation.routes.profiledetail.config.FieldType as TableItemType
import app.platform.upload.PlatformImageUploader
import app.platform.upload.PlatformService
import app.profiles.UserProfileField
import app.table.FormTheme
import app.table.TableController
import app.table.TableKeyed
import app.table.TableSection
import app.table.CodeTableKey
import app.ui.attach.DropdownItem
import app.ui.attach.MultilineValueTableItem
import app.ui.attach.DatePickerItem
import app.ui.attach.ProfilePictureItem
import app.ui.attach.KeyValueItem
import app.ui.util.runWithRetry
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Table controller that turns the current user's profile into editable form sections and writes
 * changed items back to the profile. The editable flag only decides whether an integrity check
 * runs after a successful save.
 */
class EditUserProfileTable(
    sections: Map<String, Any?>?,
    title: String?,
    context: RootNode,
    val editable: Boolean
    ) : TableController(title, context) {

    /**
     * Supplies section configurations from the given map, or a built-in default layout when that
     * map yields no sections.
     */
    inner class SectionSource(context: RootNode, map: Map<String, Any?>?
    ): FormSectionsProvider(context, map) {
        override fun getSections(): List<ProfileDetailSectionConfiguration> {
            // The mapped sections are used only when the SECTIONS lookup gives a non-empty map.
            // Otherwise four default sections are used: the picture on its own, "Work" with job
            // title and department, "Personal" with six contact and birth fields, and the
            // biography on its own.
            return findSectionsList(StyleKey.SECTIONS).asType(Map::class.java)
                .takeIf { it.isNotEmpty() }?.let { mapSections(it) } ?: listOf(
                ProfileDetailSectionConfiguration(
                    fields = listOf(
                        ProfileFieldItemConfiguration(profileField = UserProfileField.PICTURE)
                    ),
                ),
                ProfileDetailSectionConfiguration(
                    title = "Work",
                    fields = listOf(
                        ProfileFieldItemConfiguration(profileField = UserProfileField.JOB_TITLE),
                        ProfileFieldItemConfiguration(profileField = UserProfileField.DEPARTMENT),
                    ),
                ),
                ProfileDetailSectionConfiguration(
                    title = "Personal",
                    fields = listOf(
                        ProfileFieldItemConfiguration(profileField = UserProfileField.FIRST_NAME),
                        ProfileFieldItemConfiguration(profileField = UserProfileField.LAST_NAME),
                        ProfileFieldItemConfiguration(profileField = UserProfileField.EMAIL),
                        ProfileFieldItemConfiguration(profileField = UserProfileField.PHONE_WORK),
                        ProfileFieldItemConfiguration(profileField = UserProfileField.PHONE_MOBILE),
                        ProfileFieldItemConfiguration(profileField = UserProfileField.DATE_OF_BIRTH),
                    ),
                ),
                ProfileDetailSectionConfiguration(
                    fields = listOf(
                        ProfileFieldItemConfiguration(profileField = UserProfileField.BIOGRAPHY),
                    ),
                ),
            )
        }
    }

    /**
     * One provider instance is created here and shared by getFormModel and the section mapping
     * below.
     */
    val sectionSource = SectionSource(context = context, map = sections)

    override fun getFormModel() : FormTheme =
        sectionSource

    /**
     * The section list is rebuilt every time the user LiveData emits. A null profile gives an
     * empty list rather than null.
     */
    private val sectionsData: LiveData<List<TableSection>> = context.userLiveData.map { profile ->
        profile?.let {
            sectionSource.getSections().mapNotNull { section ->

                val items =
                    section.fields.mapNotNull { field ->
                        val key: TableKeyed = field.profileField ?: CodeTableKey(field.profilePath)
                        // Free-form paths read a string preference, and a blank one becomes null.
                        // The picture and birthday come from dedicated profile properties; other
                        // fields read their preference.
                        val value =
                            field.profileField.let { attr -> when (attr) {
                                null -> profile.getPreference(field.profilePath).asValue(String::class.java, true).nullIfEmpty()
                                UserProfileField.PICTURE -> profile.profileImageUrl
                                UserProfileField.DATE_OF_BIRTH -> profile.birthday
                                else -> profile.getPreference(attr)
                            } }
                        // A known field uses its localized label; a free-form field asks the
                        // string table for a name for its path.
                        val fieldTitle = field.profileField?.localizedLabel(context.strings)
                            ?: context.strings.nameFor(field.profilePath)
                            // The placeholder is the field's attribute, then the attribute under
                            // profilePath, then the title. For example, a JOB_TITLE whose
                            // attribute is blank falls through to the path lookup, and if that is
                            // blank too, the placeholder becomes the localized title.
                            val placeholder =
                                (field.profileField?.let {
                                    profile.getAttribute(it).asValue(String::class.java, true).nullIfEmpty()
                                }
                                    ?: profile.getAttribute(field.profilePath).asValue(String::class.java, true).nullIfEmpty()
                                    )
                            ?: fieldTitle
                        // Text items get the current value copied into titleData only when it is a
                        // String. Any other value leaves the item showing its placeholder.
                        when(field.tableItemType) {
                            TableItemType.TEXT_FIELD -> KeyValueItem(key, fieldTitle, placeholder, this@EditUserProfileTable, null).also { item ->
                                (value as? String)?.let { value2 ->
                                    item.titleData.set(value2)
                                }
                            }
                            TableItemType.TEXT_AREA -> MultilineValueTableItem(key, fieldTitle, placeholder, this@EditUserProfileTable, null, 0).also { item ->
                                (value as? String)?.let { value2 ->
                                    item.titleData.set(value2)
                                }
                            }
                            // The value is cast to Date?, so a date field expects the birthday
                            // property or a null.
                            TableItemType.DATE -> DatePickerItem(key, value as Date?, fieldTitle, controller = this@EditUserProfileTable)
                            // The picture item receives no value here; it keeps the picked image
                            // and the fallback state that save() reads.
                            TableItemType.PROFILE_PICTURE -> ProfilePictureItem(key, controller = this@EditUserProfileTable, clickable = true)
                            // Single-select fields yield null, and mapNotNull drops them, so they
                            // never appear in the table.
                            TableItemType.SINGLE_SELECT -> null
                        }
                    }

                // A section whose items were all dropped is omitted entirely instead of being
                // shown empty.
                if(items.isNotEmpty()) {
                    TableSection(
                        title = section.title,
                        items = items,
                        intro = section.intro,
                        controller = this@EditUserProfileTable
                    )
                } else {
                    null
                }
            }
        } ?: emptyList()
    }

    override fun getSections(): LiveData<List<TableSection>> =
        sectionsData

    /**
     * Copies every changed item into the profile, uploading a newly picked picture on the way. The
     * user is persisted only when the profile checksum shows a real change. This is a suspend
     * function because the upload and the main-thread cache clear both suspend.
     */
    suspend fun save() {
        // Without a user, nothing happens, not even the cache clear.
        val profile = context.user ?: return
        // This checksum is taken before any edit and compared at the end to decide whether to
        // persist.
        val checkSum = profile.calculateChecksum()

        // The cache is cleared even when the early returns below find nothing to save.
        // The cache is Glide's memory cache: a picture uploaded again under the same url shows anew.
        withContext(Dispatchers.Main.immediate) { Glide.get(context.platform.app.context).clearMemory() }

        // A null item list ends the save early, just as an empty change list does.
        val itemsToUpdate = items?.filter{ it.changed } ?: return
        if(itemsToUpdate.isEmpty()) {
            return
        }
        for (item in itemsToUpdate) {
            // Items keyed by a CodeTableKey are not a UserProfileField, so they take the path
            // branch.
            val field = item.key as? UserProfileField
            if (field == null) {
                // keys that are no profile field are stored under their own path
                val path = item.key?.keyPath ?: continue
                profile.setPreferenceAndPrepareSync(context.analytics, path, item.titleData.get())
                continue
            }
            // Picture, language and birth date need type-specific handling. Every other field
            // stores its titleData text under its API name.
            when (field) {
                in listOf(UserProfileField.PICTURE,
                    UserProfileField.VARIATION_LANGUAGE,
                    UserProfileField.DATE_OF_BIRTH) -> {
                    when (field) {
                        // If an image was picked, it is uploaded and the returned url is stored.
                        // With no picked image and no avatar fallback, an empty string is stored,
                        // which clears the picture. With no picked image but a fallback present,
                        // nothing is stored. A failed upload, or a response without a url, also
                        // leaves the preference untouched.
                        UserProfileField.PICTURE -> {
                            (item as? ProfilePictureItem)?.let { pictureItem ->
                                val uri = pictureItem.pickedImage.get()
                                if (uri != null) {
                                    val uploadAsAvatar = pictureItem.uploadAsAvatar
                                    // A new service and uploader are built for each picture item
                                    // that has a picked image.
                                    val retrofitService = context.core.environment.platformServices.create(
                                        "https://platform.example/",
                                        PlatformService::class.java
                                    )
                                    val mgr = PlatformImageUploader(service = retrofitService)
                                    // upload the picked image and store the url the server returns
                                    val response = runWithRetry {
                                        mgr.uploadImage(uri, context.core.environment.appContext, uploadAsAvatar)
                                    }
                                    // The url is read from the "url" path of the upload response
                                    // and accepted only as a String.
                                    val url = response?.let {
                                        lookupPath(it, "url").asValue(String::class.java, true)
                                    }
                                    if (url != null) {
                                        profile.setPreferenceAndPrepareSync(context.analytics, field.apiName(), url)
                                    }
                                } else if (pictureItem.avatarFallback.get() == null) {
                                    profile.setPreferenceAndPrepareSync(context.analytics, field.apiName(), "")
                                }
                            }
                        }
                        // The language is stored under the dropdown key's own keyPath rather than
                        // apiName(), and only when the dropdown holds a String value.
                        UserProfileField.VARIATION_LANGUAGE -> {
                            (item as? DropdownItem)?.let { dropdown ->
                                (dropdown.value as? String)?.let {
                                    dropdown.key?.keyPath?.let { key ->
                                        profile.setPreferenceAndPrepareSync(context.analytics, key, it)
                                    }
                                }
                            }
                        }
                        UserProfileField.DATE_OF_BIRTH -> {
                            (item as? DatePickerItem)?.let { dateItem ->
                                if(dateItem.changed) {
                                    // A cleared date gives null, which is then stored as the new
                                    // preference value.
                                    val newDate = dateItem.date?.let {
                                        // Locale.US keeps ASCII digits. UTC means the calendar day
                                        // is taken in UTC, so a Date at local midnight east of UTC
                                        // formats as the previous day.
                                        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                        fmt.timeZone = TimeZone.getTimeZone("UTC")
                                        fmt.format(it)
                                    }

                                    profile.setPreferenceAndPrepareSync(context.analytics, field.apiName(), newDate)
                                }
                            }
                        }
                        else -> {}
                    }
                }
                else -> {
                    // Free text is stored as is; titleData may hold an empty string.
                    profile.setPreferenceAndPrepareSync(
                        context.analytics,
                        field.apiName(),
                        item.titleData.get()
                    )
                }
            }

        }
        // Edits that end up with the same values produce the same checksum, so no save happens.
        if(checkSum != profile.calculateChecksum()) {
            context.session.saveUser(profile)
            if(editable) {
                // runCatching swallows any failure of the integrity check, so save() still returns
                // normally after the user has been stored.
                runCatching {
                    context.applicationModel.performIntegrityCheck()
                }
            }
        }
    }
}
