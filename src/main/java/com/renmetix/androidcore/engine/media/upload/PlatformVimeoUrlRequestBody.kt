/*
 * A request body with a required size string and an optional approach that defaults to "tus".
 */
package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PlatformVimeoUrlRequestBody(
  val approach: String? = "tus",
  val size: String,
)
