package com.renmetix.androidcore.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Types

/**
 * Marks a field whose null value is written out as `null` instead of being left out of the
 * JSON object. [adapterFactory] must be added to the Moshi that writes such fields.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class SerializeNulls {
    companion object {
        @JvmField
        // An object rather than a lambda: a lambda's body would become a method of this annotation
        // interface, which javac then reads as an element without a default value.
        val adapterFactory: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(type: java.lang.reflect.Type, annotations: Set<Annotation>, moshi: com.squareup.moshi.Moshi): JsonAdapter<*>? =
                Types.nextAnnotations(annotations, SerializeNulls::class.java)?.let { others ->
                    moshi.nextAdapter<Any>(this, type, others).serializeNulls()
                }
        }
    }
}
