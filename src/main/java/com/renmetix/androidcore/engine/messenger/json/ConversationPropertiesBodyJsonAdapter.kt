/*
 * Converts ConversationPropertiesBody to and from JSON while keeping the Kotlin default values of
 * its optional name and image parameters. Reading records which optional keys appeared in an int
 * mask. It then builds the object through the Kotlin synthetic constructor that takes that mask,
 * which is found by reflection once and cached. The type and members fields are required and fail
 * on an explicit null or an absent key; writing emits all four fields.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationPropertiesBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationPropertiesBody>() {
    /**
     * The indices are name 0, type 1, members 2 and image 3; the mask bit cleared for each
     * optional key equals its index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "members", "image")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "name")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "members"
        )
    /**
     * Caches the reflected constructor across calls. It is volatile so a value stored by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConversationPropertiesBody>? = null

    override fun fromJson(reader: JsonReader): ConversationPropertiesBody {
        reader.beginObject()
        var name: String? = null
        var type: String? = null
        var members: List<String>? = null
        var image: String? = null
        // Bits cleared here mark optional parameters that were present in the JSON.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, so -1 becomes -2 and the constructor uses the name that was
                    // read, even when it is null.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> members = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("members", "members", reader)
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3; with name absent the mask becomes 0xfffffff7, so name still
                    // takes its default.
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localCtor: Constructor<ConversationPropertiesBody>? = this.constructorRef
        // The lookup signature is the four parameters followed by the int mask and the marker
        // type, which is the shape Kotlin gives a constructor with default arguments.
        val localConstructor: Constructor<ConversationPropertiesBody> = localCtor
            ?: ConversationPropertiesBody::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }

        // A missing type or members throws before the constructor is called; the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            name,
            type ?: throw Util.missingProperty("type", "type", reader),
            members ?: throw Util.missingProperty("members", "members", reader),
            image,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ConversationPropertiesBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("members")
        listOfStringAdapter.toJson(writer, value.members)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("ConversationPropertiesBody").append(')').toString()
    }
}
