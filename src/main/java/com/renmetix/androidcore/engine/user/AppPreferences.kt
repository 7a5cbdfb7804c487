/*
 * Holds stored app settings for Moshi: resourcesChecksum defaults to null, and language defaults
 * to the default locale's language code.
 */
package com.renmetix.androidcore.engine.user

import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class AppPreferences(
  val resourcesChecksum: String? = null,
  val numberOfAppStarts: Int,
  val hasCompletedLogin: Boolean,
  val hasLocalAuthenticationEnabled: Boolean,
  val language: String = Locale.getDefault().language
)
