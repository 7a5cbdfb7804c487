/*
 * Body for a new message: the text is required, while meta and attachments default to null.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewMessageBody(
  val message: String,
  val meta: String? = null,
  val attachments: List<Map<String, Any?>>? = null
)
