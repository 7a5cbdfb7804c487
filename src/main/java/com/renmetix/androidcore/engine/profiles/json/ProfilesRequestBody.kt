/*
 * A request body whose fields all have defaults, so omitted keys can be filled through the Kotlin
 * defaults constructor.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilesRequestBody (
    val newProfiles: List<String>? = null,
    val updateProfiles: List<String>? = null,
    val sinceDate: Long? = null,
    val groups: String? = null,
    val profilesHash: Boolean = false,
    val obvaVexConfig: Map<String, Any>? = null,
)
