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
        val adapterFactory: JsonAdapter.Factory = JsonAdapter.Factory { type, annotations, moshi ->
            Types.nextAnnotations(annotations, SerializeNulls::class.java)?.let { others ->
                moshi.nextAdapter<Any>(adapterFactory, type, others).serializeNulls()
            }
        }
    }
}
