/*
 * Wraps one value read out of a JSON map and converts it when asked. Numeric reads accept numbers
 * or numeric strings, and casts check the runtime class. Decodes write a map back to JSON text
 * through the private toJsonString, then parse that text with moshiSingleton's adapter for the
 * requested type. Reads return null, or an empty list, instead of throwing, and failed casts and
 * decodes are logged.
 */
package app.json

import android.util.Log
import java.lang.reflect.Type

class JsonValue(val value: Any?) {
    fun isNull() = value == null

    /**
     * A number is widened or narrowed, and a string is parsed, so "2.5" gives 2.5 and "abc" gives
     * null; booleans, maps and lists give null.
     */
    fun asDouble(): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

    fun asFloat(): Float? = when (value) {
        is Number -> value.toFloat()
        is String -> value.toFloatOrNull()
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> asList(type: Type): List<T> {
        // The return inside this block leaves asList directly, so the emptyList below is reached
        // only when the list cast or adapter lookup fails.
        runCatching {
            val l = value as List<Map<String, Any?>>
            val decoder = moshiSingleton.adapter<T>(type)
            // Each element is written back to JSON and decoded on its own. An element that fails
            // is logged and dropped, so a three-element list with one bad entry yields two items.
            return l.mapNotNull {
                runCatching { decoder.fromJson(it.toJsonString) }
                    .onFailure { e -> Log.w("Intrinsics", "Error caught", e) }
                    .getOrNull()
            }
        }.onFailure { Log.w("Intrinsics", "Error caught", it) }
        return emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> castTo(type: Class<T>, showLog: Boolean = true): T? {
        if (value != null) {
            // javaObjectType maps a primitive class to its boxed class, so asking for int matches
            // a stored Integer.
            if (type.kotlin.javaObjectType.isInstance(value)) {
                return value as? T
            } else if (showLog) Log.w("Parser", "Could not cast ${value.javaClass} ('$value') to type $type")
        }
        return null
    }

    fun <T> decodeAs(type: Type): T? {
        // A value that is not a map fails the cast inside runCatching, so it is logged and gives
        // null.
        if (value == null) return null

        return runCatching {
            @Suppress("UNCHECKED_CAST")
            val str = (value as Map<String, Any?>).toJsonString
            moshiSingleton.adapter<T>(type).fromJson(str)
        }.onFailure { Log.w("Intrinsics", "Error caught", it) }.getOrNull()
    }

    /**
     * Only a real Boolean counts; unlike asInt, the string "true" gives null.
     */
    fun asBoolean(): Boolean? = value as? Boolean
    /**
     * Number.toInt truncates, so 2.9 gives 2, while the string "2.9" gives null because
     * toIntOrNull accepts only whole numbers.
     */
    fun asInt(): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }

    /**
     * The value as T when it is one, else null (logged when [showLog] is set and the value is not
     * null), like [castTo] for a type given as a type argument.
     */
    inline fun <reified T> castTo(showLog: Boolean = true): T? {
        // The reified check sees only the erased class, so a List of any element type passes as
        // List<String>.
        if (value != null && value !is T && showLog) Log.w("Parser", "Could not cast ${value.javaClass} ('$value')")
        return value as? T
    }

    /** Converts the value to T through Moshi's adapter for T; null when it does not convert. */
    inline fun <reified T : Any> decodeAs(): T? = runCatching { moshiSingleton.adapter(T::class.java).fromJsonValue(value) }
        .onFailure { Log.w("Intrinsics", "Error caught", it) }.getOrNull()

    // The callers name the same typed reads differently; each is castTo, asBoolean or asInt.
    fun <T : Any> getAs(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> get(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> cast(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> asType(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> convert(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> convertTo(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    @Suppress("UNCHECKED_CAST")
    fun <T> valueAs(type: Class<out T>, logging: Boolean = true): T? = castTo(type as Class<Any>, logging) as T?
    fun <T : Any> value(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> castOrNull(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> getValue(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> asValue(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    fun <T : Any> expect(type: Class<T>, showLog: Boolean = true): T? = castTo(type, showLog)
    inline fun <reified T> getAs(showLog: Boolean = true): T? = castTo<T>(showLog)
    inline fun <reified T> cast(showLog: Boolean = true): T? = castTo<T>(showLog)
    inline fun <reified T> valueAs(forWrite: Boolean = true): T? = castTo<T>(forWrite)
    inline fun <reified T> decode(showLog: Boolean = true): T? = castTo<T>(showLog)
    fun checkBool(): Boolean? = asBoolean()
    fun toBoolean(): Boolean? = asBoolean()
    val asBoolean: Boolean? get() = asBoolean()
    fun getInt(): Int? = asInt()
    fun intValue(): Int? = asInt()
    fun asInteger(): Int? = asInt()
    fun toInteger(): Int? = asInt()

    private val Map<String, Any?>?.toJsonString: String
        get() = moshiSingleton.adapter<Map<String, Any?>>(getMapType).toJson(this)
}
