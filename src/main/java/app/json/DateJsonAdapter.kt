package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/**
 * Dates as RFC 3339 strings ("2024-05-01T12:30:00.000Z"), the form the database converter uses
 * too. Null is not handled here: callers wrap it with nullSafe().
 */
class DateJsonAdapter : JsonAdapter<Date>() {
    private val rfc3339 = Rfc3339DateJsonAdapter()

    override fun fromJson(reader: JsonReader): Date? = rfc3339.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: Date?) = rfc3339.toJson(writer, value)
}
