package com.renmetix.androidcore.content.plugin

import app.core.model.CardStyle
import app.core.model.StyleKey

/** The style's value for [key] as a [T], or null when it is absent or of another type. */
internal inline fun <reified T> CardStyle.get(key: StyleKey): T? = resolveValue(key).castTo<T>(true)
