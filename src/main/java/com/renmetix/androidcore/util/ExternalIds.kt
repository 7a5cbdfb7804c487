package com.renmetix.androidcore.util

/**
 * The external id of a short link's segment: the segment without surrounding blanks and without a
 * trailing file extension or query remainder; null when nothing is left.
 */
fun parseExternalId(segment: String?): String? =
    segment?.trim()?.substringBefore('?')?.substringBefore('.')?.takeIf { it.isNotEmpty() }
