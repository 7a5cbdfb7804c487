package app.resources

import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * The entries of a zip stream, in stream order. Each entry's bytes are read from the stream itself
 * before the next entry is asked for.
 */
class ZipEntryIterator(private val stream: ZipInputStream) : Iterator<ZipEntry> {
    private var next: ZipEntry? = null

    override fun hasNext(): Boolean {
        if (next == null) next = stream.nextEntry
        return next != null
    }

    override fun next(): ZipEntry {
        if (!hasNext()) throw NoSuchElementException()
        return next!!.also { next = null }
    }
}
