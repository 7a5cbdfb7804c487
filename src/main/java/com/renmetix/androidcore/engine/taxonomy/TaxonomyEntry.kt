/*
 * Holds a label, a tag and the tag's type, whose JSON key is tagtype.
 */
package com.renmetix.androidcore.engine.taxonomy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxonomyEntry(
    val label: String,
    val tag: String,
    @Json(name = "tagtype")
    val tagType: String
)
