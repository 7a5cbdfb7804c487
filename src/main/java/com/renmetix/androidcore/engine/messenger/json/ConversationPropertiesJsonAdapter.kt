package com.renmetix.androidcore.engine.messenger.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Collections
import java.util.LinkedHashSet

/**
 * Reads and writes ConversationProperties. Both fields are optional, so a missing or null "name"
 * or "image" becomes null instead of failing.
 */
class ConversationPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationProperties>() {
  /**
   * The option indexes 0 and 1 are the branches matched in fromJson, so reordering these names
   * means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "image")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  // Qualifiers are read back from this field's own annotations.
  @field:SerializeNulls
  private val nullableStringAtSerializeNullsAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
      try {
        // The field is looked up by a plain string. Renaming the property breaks this lookup when
        // the adapter is built, with IllegalArgumentException.
        val declaredField = ConversationPropertiesJsonAdapter::class.java
            .getDeclaredField("nullableStringAtSerializeNullsAdapter")
        declaredField.isAccessible = true
        val declaredAnnotations = declaredField.declaredAnnotations
        val qualifiers = LinkedHashSet<Annotation>(declaredAnnotations.size)
        for (annotation in declaredAnnotations) {
          // Only annotations whose own type carries @JsonQualifier are kept. Other annotations on
          // the field never reach the adapter lookup.
          if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
            qualifiers.add(annotation)
          }
        }
        Collections.unmodifiableSet(qualifiers)
      } catch (e: NoSuchFieldException) {
        throw IllegalArgumentException("Could not access field nullableStringAtSerializeNullsAdapter on class "
            + ConversationPropertiesJsonAdapter::class.java.canonicalName, e)
      }
      , "image")

  override fun fromJson(reader: JsonReader): ConversationProperties {
    reader.beginObject()
    var name: String? = null
    var image: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> image = nullableStringAtSerializeNullsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationProperties(
        name = name,
        image = image
    )
  }

  override fun toJson(writer: JsonWriter, value: ConversationProperties?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)

    writer.name("image")
    nullableStringAtSerializeNullsAdapter.toJson(writer, value.image)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConversationProperties)"
}
