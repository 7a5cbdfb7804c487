/*
 * Reads and writes AppPreferences as a JSON object with Moshi. fromJson puts each known field into
 * a local and records in a bit mask which defaulted fields were present. It then builds the object
 * through the Kotlin defaults constructor, which is found by reflection once and cached. toJson
 * writes all five fields in a fixed order with the same per-type adapters.
 */
package com.renmetix.androidcore.engine.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppPreferencesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppPreferences>() {
  /**
   * selectName matches these names, and their order gives the indexes 0 to 4 used by the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourcesChecksum",
      "numberOfAppStarts", "hasCompletedLogin", "hasLocalAuthenticationEnabled", "language")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resourcesChecksum")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "numberOfAppStarts")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hasCompletedLogin")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "language")

  /**
   * Cached after the first fromJson. Concurrent first calls may each look the constructor up, and
   * either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<AppPreferences>? = null

  override fun fromJson(reader: JsonReader): AppPreferences {
    var resourcesChecksum: String? = null
    var numberOfAppStarts: Int? = null
    var hasCompletedLogin: Boolean? = null
    var hasLocalAuthenticationEnabled: Boolean? = null
    var language: String? = null
    // A set bit tells the constructor to use the Kotlin default for the parameter at that index,
    // and the mask starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourcesChecksum = nullableStringAdapter.fromJson(reader)
          // Bit 0 is cleared even when the JSON value is null, so the explicit null is passed
          // instead of the default.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> numberOfAppStarts = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("numberOfAppStarts", "numberOfAppStarts", reader)
        2 -> hasCompletedLogin = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("hasCompletedLogin", "hasCompletedLogin", reader)
        3 -> hasLocalAuthenticationEnabled = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("hasLocalAuthenticationEnabled",
                "hasLocalAuthenticationEnabled", reader)
        4 -> {
          language = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("language", "language", reader)
          // Bit 4 (0x10) belongs to language, the fifth parameter. For example, JSON with only
          // language present gives mask0 = -1 and ~16 = -17, so resourcesChecksum still takes its
          // default.
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is the signature of the synthetic defaults constructor: the five parameters, the int
    // mask and the marker type.
    val localConstructor: Constructor<AppPreferences> = this.constructorRef ?:
        AppPreferences::class.java.getDeclaredConstructor(String::class.java,
        Int::class.java, Boolean::class.java, Boolean::class.java, String::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A required field that is absent from the JSON throws missingProperty here. An explicit null
    // for one of them already threw unexpectedNull while reading. The trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
        resourcesChecksum,
        numberOfAppStarts ?: throw Util.missingProperty("numberOfAppStarts", "numberOfAppStarts",
            reader),
        hasCompletedLogin ?: throw Util.missingProperty("hasCompletedLogin", "hasCompletedLogin",
            reader),
        hasLocalAuthenticationEnabled ?: throw Util.missingProperty("hasLocalAuthenticationEnabled",
            "hasLocalAuthenticationEnabled", reader),
        language,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected here, and wrapping the adapter with nullSafe handles null before this
   * point is reached.
   */
  override fun toJson(writer: JsonWriter, value_: AppPreferences?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourcesChecksum")
    nullableStringAdapter.toJson(writer, value_.resourcesChecksum)
    writer.name("numberOfAppStarts")
    intAdapter.toJson(writer, value_.numberOfAppStarts)
    writer.name("hasCompletedLogin")
    booleanAdapter.toJson(writer, value_.hasCompletedLogin)
    writer.name("hasLocalAuthenticationEnabled")
    booleanAdapter.toJson(writer, value_.hasLocalAuthenticationEnabled)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppPreferences)"
}
