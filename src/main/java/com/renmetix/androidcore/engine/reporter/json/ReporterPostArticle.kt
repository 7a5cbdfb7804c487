/*
 * Article payload for a post: author is required, contentType defaults to "plain", and every other
 * field defaults to null.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReporterPostArticle(
    val title: String? = null,
    val content: String? = null,
    val contentType: String = "plain",
    val author: String,
    val meta: String? = null,
    val media: String? = null
)
