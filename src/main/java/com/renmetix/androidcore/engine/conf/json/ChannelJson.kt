/*
 * Holds one channel entry parsed from JSON; only id is required, and label, sources and language
 * default to null.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelJson(
    val id: Long,
    val sort: Int?,
    val name: String?,
    val label: String? = null,
    val channeltype: String?,
    val channelinfo: String?,
    val sources: List<Map<String,Any>>? = null,
    val language: String? = null
)
