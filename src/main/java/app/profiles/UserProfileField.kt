package app.profiles

import app.i18n.StringKey
import app.i18n.Translator
import app.table.TableKeyed
import app.ui.util.UiHelpers

/**
 * Enum of the fields of a user profile, each with its key.
 */
enum class UserProfileField (override val key: String): TableKeyed {
    /**
     * Each key is the TableKeyed key and is also the API name for every field that toApiName does
     * not map separately.
     */
    PREFIX("prefix"),
    FIRST_NAME("firstName"),
    MIDDLE_NAME("middleName"),
    LAST_NAME("lastName"),
    FULL_NAME("fullName"),
    JOB_TITLE("jobTitle"),
    OFFICE("office"),
    COMPANY("company"),
    DEPARTMENT("department"),
    PHONE_WORK("phoneWork"),
    PHONE_MOBILE("phoneMobile"),
    EMAIL("email"),
    PICTURE("picture"),
    VARIATION_LANGUAGE("variationLanguage"),
    DATE_OF_BIRTH("dateOfBirth"),
    BIOGRAPHY("biography"),
    LANGUAGE("language");

    /** The API name (see [toApiName]), as a property for Kotlin callers. */
    val apiName: String get() = toApiName()

    /** The API name (see [toApiName]). */
    fun apiName(): String = toApiName()

    /**
     * @return The dotted name for the phone and e-mail fields, `profileImageUrl` for the
     * picture, else the key.
     */
    fun toApiName (): String {
        // Only four fields differ from their key. For example, PHONE_WORK gives "phone.work",
        // EMAIL gives "email.work" rather than "email", and FIRST_NAME gives "firstName".
        return when (this) {
            PHONE_WORK -> {
                "phone.work"
            }
            PHONE_MOBILE -> {
                "phone.mobile"
            }
            EMAIL -> {
                "email.work"
            }
            PICTURE -> {
                "profileImageUrl"
            }
            else -> {
                key
            }
        }
    }

    /**
     * @return The localized label for the field. Fields without a string key get a label
     * made from their key.
     *
     * @param localize The translator used to localize the label.
     */
    fun localizedLabel (localize: Translator): String {
        // PICTURE, BIOGRAPHY and LANGUAGE have no branch here, so their label is built from the
        // key by splitAndJoinKey.
        return when (this) {
            PREFIX -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_PREFIX)
            }
            FIRST_NAME -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_FIRST_NAME)
            }
            MIDDLE_NAME -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_MIDDLE_NAME)
            }
            LAST_NAME -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_LAST_NAME)
            }
            FULL_NAME -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_FULL_NAME)
            }
            JOB_TITLE -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_JOB_TITLE)
            }
            OFFICE -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_OFFICE)
            }
            COMPANY -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_COMPANY)
            }
            DEPARTMENT -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_DEPARTMENT)
            }
            PHONE_WORK -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_PHONE_WORK)
            }
            PHONE_MOBILE -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_PHONE_MOBILE)
            }
            EMAIL -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_EMAIL)
            }
            // VARIATION_LANGUAGE shares the general LANGUAGE string, while the LANGUAGE field
            // itself falls through to the built label.
            VARIATION_LANGUAGE -> {
                localize.getText(StringKey.LANGUAGE)
            }
            DATE_OF_BIRTH -> {
                localize.getText(StringKey.USER_PROFILE_FIELD_DATE_OF_BIRTH)
            }
            else -> UiHelpers.splitAndJoinKey(key)
        }
    }

    /**
     * An empty companion still lets extensions be declared on UserProfileField.Companion.
     */
    companion object
}
