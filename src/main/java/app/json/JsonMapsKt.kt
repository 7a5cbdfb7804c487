@file:JvmName("JsonMapsKt")

package app.json

import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Built once and shared through getMapType so every string-keyed map adapter uses the same Moshi
 * type.
 */
@JvmField
val mapType: Type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
val getMapType: Type
    get() = mapType

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.sortKeysDeep(): Map<String, Any?> {
    // Only nested maps are re-sorted; maps inside lists keep their key order.
    return toSortedMap().map { (key, value) ->
        key to if (value is Map<*, *>) (value as Map<String, Any?>).sortKeysDeep() else value
    }.toMap()
}

/**
 * Nested maps become new mutable maps, so merging writes into the copies and never into the
 * caller's nested maps.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.deepCopy(): Map<String, Any?> {
    val result = mutableMapOf<String, Any?>()
    for ((key, value) in this) {
        if (value is Map<*, *>) {
            result[key] = (value as Map<String, Any?>).deepCopy()
        } else {
            // Just reference for non-maps
            result[key] = value
        }
    }
    return result
}

/**
 * Looks up a dot-separated path when [allowParent] is set, otherwise the literal key.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Map<String, Any?>.find(path: String, allowParent: Boolean = true): T? {
    var value: Any? = this

    if (allowParent) {
        // For example, "a.b" on {a:{b:1}} gives 1; a missing segment or a non-map along the way
        // gives null.
        for (key in path.split('.')) {
            value = try {
                (value as? Map<String, Any?>)?.get(key)
            } catch (e: ClassCastException) {
                null
            }
        }
        return value as? T
    } else {
        return this[path] as? T
    }
}

/**
 * Merge source into target recursively
 */
@Suppress("UNCHECKED_CAST")
fun mergeInto(source: Map<String, Any?>, target: MutableMap<String, Any?>) {
    for ((key, value) in source) {
        if (value is Map<*, *>) {
            // Merge into the nested map the target already has, else replace it
            val targetNested = target[key]
            if (targetNested is Map<*, *>) {
                // Writes into the nested target map in place, so that map must be mutable.
                mergeInto(value as Map<String, Any?>, targetNested as MutableMap<String, Any?>)
            } else {
                target[key] = value
            }
        } else {
            // Lists and nulls replace the target value whole; lists are never concatenated.
            target[key] = value
        }
    }
}

/**
 * Merge all maps onto an empty output map
 */
fun mergeAll(sources: List<Map<String, Any?>>): Map<String, Any?> {
    return when {
        sources.isEmpty() -> emptyMap()
        // A single source is returned as it is, without a copy.
        sources.size == 1 -> sources.last()
        else -> {
            val result = mutableMapOf<String, Any?>()
            for (source in sources) {
                // Later sources win: merging {a:1} and then {a:2} gives a=2.
                mergeInto(source.deepCopy(), result)
            }
            result
        }
    }
}

/**
 * Merge all maps onto an empty output map in reverse order, so earlier maps take priority
 */
fun mergeAllRight(sources: List<Map<String, Any?>>): Map<String, Any?> {
    return when {
        sources.isEmpty() -> emptyMap()
        sources.size == 1 -> sources.last()
        else -> {
            val result = mutableMapOf<String, Any?>()
            // Reversed, so [{a:1},{a:2}] gives a=1.
            for (source in sources.reversed()) {
                mergeInto(source.deepCopy(), result)
            }
            result
        }
    }
}

fun Map<String, Any?>.valueAt(path: String, allowParent: Boolean = true): JsonValue {
    return JsonValue(this.find<Any>(path, allowParent))
}

/*
 * Maps read out of JSON values (castTo(Map::class.java), parsed params) are typed Map<*, *> by
 * the callers; a JSON object's keys are strings, so they are read as Map<String, Any?>.
 */
@Suppress("UNCHECKED_CAST")
private fun Map<*, *>.json() = this as Map<String, Any?>

/** [valueAt] for a map typed Map<*, *> or null; a null map has a null value at every path. */
@JvmName("valueAtOf")
fun Map<*, *>?.valueAt(path: String, allowParent: Boolean = true): JsonValue =
    this?.json()?.valueAt(path, allowParent) ?: JsonValue(null)

/**
 * The raw value at [path] (a dotted path, as in [find]): a map, list, string, number, boolean or
 * null, for callers that check or cast it themselves.
 */
fun Map<*, *>.rawValueAt(path: String, allowParent: Boolean = true): Any? = json().find<Any>(path, allowParent)

@JvmName("sortKeysDeepOf")
fun Map<*, *>.sortKeysDeep(): Map<String, Any?> = json().sortKeysDeep()

@JvmName("mergeAllOf")
@Suppress("UNCHECKED_CAST")
fun mergeAll(sources: List<Map<*, *>>): Map<String, Any> = mergeAll(sources.map { it.json() }) as Map<String, Any>

@JvmName("mergeAllList")
fun List<Map<*, *>>.mergeAll(): Map<String, Any?> = mergeAll(map { it.json() })

/** Typed Map<String, Any> as the config callers read it; JSON nulls in it stay null. */
@Suppress("UNCHECKED_CAST")
@JvmName("mergeAllRightList")
fun List<Map<*, *>>.mergeAllRight(): Map<String, Any> = mergeAllRight(map { it.json() }) as Map<String, Any>

/*
 * The same path look-up under the other names the callers use. Java callers pass Kotlin's
 * default-argument mask after allowParent: bit 2 set means allowParent keeps its default, true,
 * so `lookup(map, "a.b", false, 2)` follows the dotted path and `valueAt(map, "a.b", false)` reads
 * the literal key "a.b".
 */
private fun Map<*, *>.at(path: String, allowParent: Boolean, defaults: Int) =
    json().valueAt(path, allowParent || defaults and 2 != 0)

fun valueAt(map: Map<*, *>, path: String, allowParent: Boolean = true, defaults: Int = 0) = map.at(path, allowParent, defaults)
fun findPath(map: Map<*, *>, path: String, allowParent: Boolean = true, defaults: Int = 0) = map.at(path, allowParent, defaults)
fun jsonValue(map: Map<*, *>, path: String, allowParent: Boolean = true, defaults: Int = 0) = map.at(path, allowParent, defaults)
@JvmName("jsonAtPath")
fun jsonAt(map: Map<*, *>, path: String) = map.json().valueAt(path)
fun lookupPath(map: Map<*, *>, path: String) = map.json().valueAt(path)
fun valueAtPath(map: Map<*, *>, path: String) = map.json().valueAt(path)
fun lookup(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)
fun findValue(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)
fun path(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)
fun read(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)
fun entry(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)
fun valueAtDefault(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)
fun getValueAt(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)
fun getJsonValue(map: Map<*, *>, path: String, allowParent: Boolean, defaults: Int) = map.at(path, allowParent, defaults)

fun Map<*, *>.jsonAt(path: String): JsonValue = json().valueAt(path)
fun Map<*, *>.findPath(path: String): JsonValue = json().valueAt(path)
fun Map<*, *>.findValue(path: String, allowParent: Boolean = true): JsonValue = json().valueAt(path, allowParent)
fun Map<*, *>.lookup(path: String): JsonValue = json().valueAt(path)
fun Map<*, *>.jsonGet(path: String): JsonValue = json().valueAt(path)
fun Map<*, *>.pathValue(path: String): JsonValue = json().valueAt(path)
fun Map<*, *>.jsonValue(path: String): JsonValue = json().valueAt(path)

/** Path look-ups for callers that name them through an object. */
object JsonMaps {
    fun findPath(map: Map<*, *>, path: String): JsonValue = map.json().valueAt(path)
}

/**
 * A JSON object string as a map; null when the text is not a JSON object (malformed, or another
 * JSON value), so callers fall back instead of failing.
 */
@Suppress("UNCHECKED_CAST")
fun String.parseRawJsonMap(): Map<String, Any?>? =
    runCatching { JsonProvider.get().adapter(Any::class.java).fromJson(this) as? Map<String, Any?> }.getOrNull()

/** The map as a JSON object string; null when a key is not a string or a value has no JSON form. */
fun Map<*, *>.toJsonMapString(): String? =
    runCatching { JsonProvider.get().adapter<Map<String, Any?>>(mapType).toJson(json()) }.getOrNull()

/** The string as a JSON string literal, quoted and escaped. */
fun String.encodeToJson(): String = JsonProvider.get().adapter(String::class.java).toJson(this)
