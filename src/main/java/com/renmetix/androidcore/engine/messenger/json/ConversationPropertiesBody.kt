package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

/**
 * Request body describing a conversation's name, type, members and image.
 */
@JsonClass(generateAdapter = true)
data class ConversationPropertiesBody(
    val name: String? = null,
    val type: String,
    val members: List<String>,
    val image: String? = null
)
