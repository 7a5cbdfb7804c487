/*
 * Maps the tab type codes used in JSON to enum constants, and provides a Moshi adapter that can
 * only read them.
 */
package app.badge

import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

enum class TabType(val code: String) {
    INDEX("index"),
    MAGAZINE("magazine"),
    MASTER_DETAIL("masterDetail"),
    ARTICLE("article"),
    PEOPLE_FINDER("obvaVex"),
    BIRTHDAYS("birthdays"),
    PLUGIN("plugin"),
    SETTINGS("settings"),
    NOTIFICATIONS("notifications"),
    MESSENGER("messenger"),
    URL("url");

    companion object {
        /**
         * An unknown code logs a warning and returns null, so the adapter yields null rather than
         * throwing.
         */
        fun fromCode(code: String): TabType? = values().firstOrNull { it.code == code }.also {
            if(it == null)  Log.w("Parser", "TabType '$code' not recognised")
        }
        val jsonAdapter = object: JsonAdapter<TabType>() {
            override fun fromJson(reader: JsonReader): TabType? = reader.nextString().let {
                fromCode(it)
            }

            override fun toJson(writer: JsonWriter, value: TabType?) {
                // Writing is unsupported, so serializing a TabType always throws.
                throw UnsupportedOperationException()
            }

        }
    }
 }
