package app.json

import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Built once and shared through getMapType so every string-keyed map adapter uses the same Moshi
 * type.
 */
private val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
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
