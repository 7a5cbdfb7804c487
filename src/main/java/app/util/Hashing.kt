package app.util

import java.security.MessageDigest

/** The MD5 digest of the string's UTF-8 bytes as 32 lower-case hex digits (a change checksum). */
fun String.hash(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

@JvmName("hashOf")
fun hash(value: String): String = value.hash()

fun hashString(value: String): String = value.hash()
