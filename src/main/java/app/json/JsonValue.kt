package app.json

import android.util.Log
import java.lang.reflect.Type

/**
 * Accessors return null or an empty list instead of throwing when the value does not fit.
 */
class JsonValue(val value: Any?) {
    val isNull get() = value == null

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
        runCatching {
            val l = value as List<Map<String, Any?>>
            val decoder = moshiSingleton.adapter<T>(type)
            return l.mapNotNull {
                // Each element goes back through JSON text so the Moshi adapter for T converts it;
                // an element that fails is logged and dropped.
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
            if (type.isInstance(value)) {
                return value as? T
            } else if (showLog) Log.w("Parser", "Could not cast ${value.javaClass} ('$value') to type $type")
        }
        return null
    }

    fun <T> decodeAs(type: Type): T? {
        if (value == null) return null

        return runCatching {
            @Suppress("UNCHECKED_CAST")
            val str = (value as Map<String, Any?>).toJsonString
            moshiSingleton.adapter<T>(type).fromJson(str)
        }.onFailure { Log.w("Intrinsics", "Error caught", it) }.getOrNull()
    }

    /**
     * Strings are not parsed here, so "true" gives null.
     */
    fun asBoolean(): Boolean? = value as? Boolean
    /**
     * A Number is truncated, so 2.9 gives 2, but the string "2.9" gives null.
     */
    fun asInt(): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }

    private val Map<String, Any?>?.toJsonString: String
        get() = moshiSingleton.adapter<Map<String, Any?>>(getMapType).toJson(this)
}
