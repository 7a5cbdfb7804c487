/*
 * Request body whose three string properties Moshi maps to the JSON keys grant_type, code and
 * redirectUrl.
 */
package com.renmetix.androidcore.authentication.internal.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenRequestBody(
    @Json(name = "grant_type")
    val grantType: String,
    @Json(name = "code")
    val authorizationCode: String,
    @Json(name = "redirectUrl")
    val redirectUrl: String
)
