package app.action

import android.text.SpannableString
import java.util.Date

// Kotlin extension forms of the StringExtensionsKt helpers.

fun String?.nullIfEmpty(): String? = StringExtensionsKt.nullIfEmpty(this)

fun String.toDate(): Date? = StringExtensionsKt.toDate(this)

fun SpannableString.makeStringBold(string: String) = StringExtensionsKt.makeStringBold(this, string)

@JvmName("makeStringBoldIn")
fun makeStringBold(text: SpannableString, string: String) = text.makeStringBold(string)
