/*
 * Holds one source entry parsed from JSON; only id is required, the strings default to null and
 * sort to 0.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceJson(
    val id : Long,
    val label: String? = null,
    val name: String? = null,
    val kind: String? = null,
    val srckind: String? = null,
    val srctype: String? = null,
    val sort: Int = 0
)
