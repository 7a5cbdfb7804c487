package app

import app.core2.DateFormatter

/** Digest of an entity's fields (DateFormatter.checksum), stored beside it to find changed content. */
fun String.checksum(): String = DateFormatter.checksum(this)
