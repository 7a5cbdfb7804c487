/*
 * Converts between JSON objects and TabJson values with Moshi, handing each field to a sub-adapter
 * obtained once from the Moshi instance at construction. Reading matches keys against a fixed
 * option list, holds values in locals, skips unknown keys and builds TabJson only after the object
 * closes. Writing emits all six properties in a fixed order.
 */
package com.renmetix.androidcore.content.tabs

import app.badge.TabType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class TabJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TabJson>() {
    /**
     * Order matters: selectName returns an index into this list, so the branches in fromJson
     * depend on title being 0 through params being 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "type",
        "icon",
        "selectedIcon",
        "iconSize",
        "params"
    )

    /**
     * The same adapter serves title, icon and selectedIcon.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )
    private val tabTypeAdapter: JsonAdapter<TabType> = moshi.adapter(
        TabType::class.java, emptySet(), "type"
    )
    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can be read as a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "iconSize"
    )
    /**
     * Values are typed Any, so Moshi's default handling decides what nested values become; JSON
     * numbers, for example, come back as Double.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "params"
    )

    override fun fromJson(reader: JsonReader): TabJson? {
        var title: String? = null
        var type: TabType? = null
        var icon: String? = null
        var selectedIcon: String? = null
        var iconSize: Int? = null
        var params: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                // type is the only field whose explicit JSON null is rejected; any other field
                // keeps a null value.
                1 -> type = tabTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> icon = nullableStringAdapter.fromJson(reader)
                3 -> selectedIcon = nullableStringAdapter.fromJson(reader)
                4 -> iconSize = nullableIntAdapter.fromJson(reader)
                5 -> params = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This catches an object with no type key at all, as opposed to the explicit null rejected
        // above; for example, {"title":"A"} fails here after endObject.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        return TabJson(
            title, type, icon, selectedIcon,
            iconSize, params
        )
    }

    override fun toJson(writer: JsonWriter, value: TabJson?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even for null values; whether a null optional field appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        tabTypeAdapter.toJson(writer, value.type)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("selectedIcon")
        nullableStringAdapter.toJson(writer, value.selectedIcon)
        writer.name("iconSize")
        nullableIntAdapter.toJson(writer, value.iconSize)
        writer.name("params")
        nullableMapOfStringAnyAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TabJson)"
    }
}
