/*
 * Holds one comment as decoded from JSON; only parent_id has a default, so it alone may be absent
 * without error.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Comment(
    val id: Long,
    val parent_id: Long? = null,
    val uid: String?,
    val comment: String?,
    val author: String,
    val cdate: Date,
    val deleted: Boolean
)
