/*
 * Converts SearchRequestBody to and from a JSON object with the keys sourcelist, taglist, q and
 * rows. Reading matches each key by its index in options and stores the value in a local. It also
 * keeps a bit mask of which defaulted fields arrived, so the data class can be built through its
 * Kotlin default-argument constructor and absent fields take their declared defaults. That
 * constructor is found by reflection once and then cached. Writing always names all four keys in a
 * fixed order.
 */
package com.renmetix.androidcore.engine.search.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SearchRequestBody>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson rely on
     * those positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourcelist",
            "taglist",
            "q",
            "rows")

    /**
     * One shared Int adapter serves sourcelist, taglist and rows.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "sourcelist")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "q")

    @Volatile
    private var constructorRef: Constructor<SearchRequestBody>? = null

    override fun fromJson(reader: JsonReader): SearchRequestBody? {
        // The zero starting values are placeholders: while a field's mask bit stays set, the
        // constructor ignores the value and uses the declared default.
        var sourcelist: Int? = 0
        var taglist: Int? = 0
        var q: String? = null
        var rows: Int? = 0
        // A set bit i means constructor parameter i was absent and takes its default, so -1 starts
        // with every parameter defaulted; q is parameter 2 and has no default, so bit 2 is never
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sourcelist = intAdapter.fromJson(reader)
                    if (sourcelist == null) {
                        throw Util.unexpectedNull("sourcelist",
                                "sourcelist", reader)
                    }
                    // Clears bit 0. Example: {"q":"x","rows":10} clears only bit 3, giving
                    // 0xfffffff7, so sourcelist and taglist become 1 and rows becomes 10.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    taglist = intAdapter.fromJson(reader)
                    if (taglist == null) {
                        throw Util.unexpectedNull("taglist",
                                "taglist", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    q = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, separately from an absent key, which is
                    // caught after the loop.
                    if (q == null) {
                        throw Util.unexpectedNull("q",
                                "q", reader)
                    }
                }
                3 -> {
                    rows = intAdapter.fromJson(reader)
                    if (rows == null) {
                        throw Util.unexpectedNull("rows",
                                "rows", reader)
                    }
                    // Clears bit 3 (value 8), matching rows at parameter position 3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Kotlin's default-argument constructor takes the four properties, then the Int mask
            // and a marker parameter, for which newInstance passes null.
            localConstructor = SearchRequestBody::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // A missing q throws here before any object is built.
        return localConstructor.newInstance(
                sourcelist,
                taglist,
                q ?: throw Util.missingProperty("q",
                    "q", reader),
                rows,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchRequestBody?) {
        // Null input throws rather than writing JSON null; a caller that needs null wraps the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourcelist")
        intAdapter.toJson(writer, value.sourcelist)
        writer.name("taglist")
        intAdapter.toJson(writer, value.taglist)
        writer.name("q")
        stringAdapter.toJson(writer, value.q)
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchRequestBody)"
    }
}
