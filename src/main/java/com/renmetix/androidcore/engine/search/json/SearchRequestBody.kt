/*
 * Search request payload: required query q, three integer fields with defaults.
 */
package com.renmetix.androidcore.engine.search.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRequestBody(
    val sourcelist: Int = 1,
    val taglist: Int = 1,
    val q: String,
    val rows: Int = 24
)
