package app.channel.model

import android.os.Parcel
import android.os.Parcelable
import app.profiles.UserProfileField
import com.renmetix.androidcore.engine.profiles.json.Profile
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A row of the `Profile` table: a person's profile. [content] is the profile's raw data as JSON
 * (an "attributes" map from the directory and a "preferences" map the person edited, the same
 * shape as app.engine.user.User's raw data); the other columns are taken from it so they can be
 * queried and searched. A value in "preferences" wins over the same key in "attributes".
 */
data class Profile2(
    val uid: String,
    val fullName: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val prefix: String?,
    val jobTitle: String?,
    val company: String?,
    val department: String?,
    val picture: String?,
    val phone: String?,
    val email: String?,
    val sort: Int?,
    val sortInitial: Int?,
    val content: String?,
    val lastUpdated: Long?
) : Parcelable {

    /** The raw data parsed from [content], read once on first use. */
    private val data: Map<String, Any?> by lazy { parseContent(content) }

    /**
     * Phone numbers by label ("work", "mobile", "home" ...). Preference entries replace attribute
     * entries with the same label; empty values are left out.
     */
    val phoneNumbers: Map<String, String>
        get() = labelledValues(data, "phone")

    /** E-mail addresses by label, merged like [phoneNumbers]. */
    val emailAddresses: Map<String, String>
        get() = labelledValues(data, "email")

    val hasPhoneNumbers: Boolean
        get() = phoneNumbers.isNotEmpty()

    val hasEmailAddresses: Boolean
        get() = emailAddresses.isNotEmpty()

    /**
     * The date of birth ("yyyy-MM-dd", read in UTC), or null when it is missing or unreadable.
     */
    val birthDate: Date?
        get() = getProfileString(UserProfileField.DATE_OF_BIRTH.toApiName())?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = UTC }.parse(it)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * The birthday as month and day in the device language, e.g. "March 5".
     */
    val formattedBirthday: String?
        get() = birthDate?.let {
            SimpleDateFormat("MMMM d", Locale.getDefault()).apply { timeZone = UTC }.format(it)
        }

    /**
     * Changes whenever the name, picture or job details shown with an author change.
     */
    val basicInfoChecksum: String
        get() {
            val digest = MessageDigest.getInstance("SHA-1")
                .digest(listOf(fullName, picture, jobTitle, company, department).toString().toByteArray())
            return String.format("%040x", BigInteger(1, digest))
        }

    /** Same name, picture and job details as shown with an author ([basicInfoChecksum]). */
    fun areBasicDetailsEqual(other: Profile2): Boolean = basicInfoChecksum == other.basicInfoChecksum

    /**
     * True when today's month and day (in UTC, like [birthDate]) are those of the birth date.
     */
    fun hasBirthdayToday(): Boolean {
        val birth = birthDate ?: return false
        val born = Calendar.getInstance(UTC).apply { time = birth }
        val now = Calendar.getInstance(UTC).apply { time = Date() }
        return born[Calendar.MONTH] == now[Calendar.MONTH] && born[Calendar.DATE] == now[Calendar.DATE]
    }

    fun getProfileString(field: UserProfileField): String? = getProfileString(field.toApiName())

    /**
     * The text at the dotted [path] of the preferences, else of the attributes; empty text counts
     * as missing.
     */
    fun getProfileString(path: String): String? = profileString(data, path)

    /**
     * The name built from [format], in which each `{key}` stands for the profile text at that key
     * (e.g. "{lastName}, {firstName}"). Missing values become empty, spaces are collapsed, and a
     * result without letters or digits gives null.
     */
    fun getDiplayName(format: String): String? {
        val name = PLACEHOLDER.replace(format) { getProfileString(it.groupValues[1].trim()) ?: "" }
            .replace(Regex("\\s+"), " ")
            .trim()
        return name.takeIf { text -> text.any { it.isLetterOrDigit() } }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match CREATOR's reads; the nullable numbers carry a presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(fullName)
        parcel.writeString(firstName)
        parcel.writeString(middleName)
        parcel.writeString(lastName)
        parcel.writeString(prefix)
        parcel.writeString(jobTitle)
        parcel.writeString(company)
        parcel.writeString(department)
        parcel.writeString(picture)
        parcel.writeString(phone)
        parcel.writeString(email)
        writeNullableInt(parcel, sort)
        writeNullableInt(parcel, sortInitial)
        parcel.writeString(content)
        if (lastUpdated != null) {
            parcel.writeInt(1)
            parcel.writeLong(lastUpdated)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        private val UTC: TimeZone = TimeZone.getTimeZone("UTC")

        private val PLACEHOLDER = Regex("\\{([^{}]+)\\}")

        private val mapAdapter by lazy {
            Moshi.Builder().build().adapter<Map<String, Any?>>(
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            )
        }

        @JvmField val CREATOR = object : Parcelable.Creator<Profile2> {
            override fun createFromParcel(parcel: Parcel) = Profile2(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readNullableInt(parcel),
                readNullableInt(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )

            override fun newArray(size: Int): Array<Profile2?> = arrayOfNulls(size)
        }

        /**
         * The profile the profiles service sent, stamped with the time of that response.
         */
        fun fromJson(json: Profile, lastUpdate: Long?): Profile2 =
            fromRawData(json.uid, parseContent(json.content), json.content, lastUpdate)

        /**
         * A profile from raw profile data. [content] is that data's JSON text when the caller has
         * it; otherwise the data is written out as JSON.
         */
        fun fromRawData(uid: String, rawData: Map<String, Any?>, content: String?, lastUpdated: Long?): Profile2 {
            val firstName = profileString(rawData, UserProfileField.FIRST_NAME.toApiName())
            val middleName = profileString(rawData, UserProfileField.MIDDLE_NAME.toApiName())
            val lastName = profileString(rawData, UserProfileField.LAST_NAME.toApiName())
            // Without a full name the parts that are present are joined, e.g. "Ann Lee".
            val fullName = profileString(rawData, UserProfileField.FULL_NAME.toApiName())
                ?: listOfNotNull(firstName, middleName, lastName).joinToString(" ").takeIf { it.isNotEmpty() }
            val phones = labelledValues(rawData, "phone")
            val emails = labelledValues(rawData, "email")
            return Profile2(
                uid = uid,
                fullName = fullName,
                firstName = firstName,
                middleName = middleName,
                lastName = lastName,
                prefix = profileString(rawData, UserProfileField.PREFIX.toApiName()),
                jobTitle = profileString(rawData, UserProfileField.JOB_TITLE.toApiName()),
                company = profileString(rawData, UserProfileField.COMPANY.toApiName()),
                department = profileString(rawData, UserProfileField.DEPARTMENT.toApiName()),
                picture = profileString(rawData, UserProfileField.PICTURE.toApiName()),
                // The work number and address first, else the first one listed.
                phone = phones["work"] ?: phones.values.firstOrNull(),
                email = emails["work"] ?: emails.values.firstOrNull(),
                sort = (rawData["sort"] as? Number)?.toInt(),
                sortInitial = (rawData["sortInitial"] as? Number)?.toInt(),
                content = content ?: mapAdapter.toJson(rawData),
                lastUpdated = lastUpdated
            )
        }

        private fun parseContent(content: String?): Map<String, Any?> =
            content?.let {
                try {
                    mapAdapter.fromJson(it)
                } catch (e: Exception) {
                    null
                }
            } ?: emptyMap()

        private fun valueAt(map: Map<*, *>?, path: String): Any? {
            var value: Any? = map
            for (key in path.split(".")) {
                value = (value as? Map<*, *>)?.get(key) ?: return null
            }
            return value
        }

        private fun profileString(data: Map<String, Any?>, path: String): String? =
            (valueAt(data, "preferences.$path") as? String)?.takeIf { it.isNotEmpty() }
                ?: (valueAt(data, "attributes.$path") as? String)?.takeIf { it.isNotEmpty() }

        private fun labelledValues(data: Map<String, Any?>, key: String): Map<String, String> {
            fun entries(section: String): Map<String, String> =
                (valueAt(data, "$section.$key") as? Map<*, *>).orEmpty().mapNotNull { (label, value) ->
                    val text = (value as? String)?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    (label as? String ?: return@mapNotNull null) to text
                }.toMap()
            return entries("attributes") + entries("preferences")
        }

        private fun writeNullableInt(parcel: Parcel, value: Int?) {
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeInt(value)
            } else {
                parcel.writeInt(0)
            }
        }

        private fun readNullableInt(parcel: Parcel): Int? =
            if (parcel.readInt() != 0) parcel.readInt() else null
    }
}
