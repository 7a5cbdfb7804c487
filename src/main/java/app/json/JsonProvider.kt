package app.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer
import java.util.Date

/**
 * The app's one Moshi, set up like the HTTP clients' (RetrofitFactory): @SerializeNulls fields,
 * tab types and dates. The hand-written *JsonAdapter classes are found by Moshi from their
 * models' @JsonClass.
 */
@PublishedApi
internal val moshiSingleton: Moshi = Moshi.Builder()
    .add(SerializeNulls.adapterFactory)
    .add(app.badge.TabType::class.java, app.badge.TabType.jsonAdapter)
    .add(Date::class.java, DateJsonAdapter().nullSafe())
    .build()

/** Hands out [moshiSingleton] under the names its callers use. */
object JsonProvider {
    @JvmStatic
    val instance: Moshi get() = moshiSingleton

    @JvmStatic
    fun get(): Moshi = moshiSingleton

    @JvmStatic
    fun moshi(): Moshi = moshiSingleton

    /**
     * The JSON text without insignificant white space. Keys keep their order and numbers their
     * literal form; malformed JSON throws.
     */
    @JvmStatic
    fun compact(json: String): String {
        val reader = JsonReader.of(Buffer().writeUtf8(json))
        val out = Buffer()
        JsonWriter.of(out).use { writer ->
            writer.serializeNulls = true
            copy(reader, writer)
        }
        return out.readUtf8()
    }

    private fun copy(reader: JsonReader, writer: JsonWriter) {
        when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                reader.beginObject(); writer.beginObject()
                while (reader.hasNext()) {
                    writer.name(reader.nextName())
                    copy(reader, writer)
                }
                reader.endObject(); writer.endObject()
            }
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray(); writer.beginArray()
                while (reader.hasNext()) copy(reader, writer)
                reader.endArray(); writer.endArray()
            }
            JsonReader.Token.STRING -> writer.value(reader.nextString())
            JsonReader.Token.NUMBER -> writer.valueSink().use { it.writeUtf8(reader.nextString()) }
            JsonReader.Token.BOOLEAN -> writer.value(reader.nextBoolean())
            JsonReader.Token.NULL -> writer.nullValue().also { reader.nextNull<Any>() }
            else -> throw JsonDataException("Unexpected ${reader.peek()} at ${reader.path}")
        }
    }
}
