/*
 * Streams the content behind an Android content URI as an OkHttp request body while reporting
 * upload progress. contentLength reads the resolver's _size column, and contentType asks the
 * resolver for the MIME type. writeTo calls contentLength once, then copies the stream into the
 * sink in chunks. After each chunk it sends the optional listener a percentage, and it calls
 * onFinished at the end.
 */
package app.platform.upload;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.ui.Coroutines;
import app.core2.ProgressListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;

public final class ContentUriRequestBody extends RequestBody {
    public final ContentResolver contentResolver;
    public final Uri contentUri;
    public final ProgressListener progressListener;

    public ContentUriRequestBody(final ContentResolver contentResolver, final Uri contentUri, final ProgressListener progressListener) {
        super();

        this.contentResolver = contentResolver;
        this.contentUri = contentUri;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        long totalBytes;
        Cursor cursor = contentResolver.query(contentUri, null, null, null, null);

        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex("_size");
                // -1 means the length is unknown, which OkHttp accepts; it is returned when there
                // is no cursor, no _size column or no row.
                totalBytes = column != -1 && cursor.moveToFirst() ? cursor.getLong(column) : -1L;
            } finally {
                cursor.close();
            }
        } else totalBytes = -1L;

        return totalBytes;
    }

    @Override
    public MediaType contentType() {
        String contentType = contentResolver.getType(contentUri);
        // When the resolver knows no type, null is returned and the body carries no Content-Type.
        return contentType != null ? MediaType.Companion.parse(contentType) : null;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        long totalBytes = contentLength();

        long bytesWritten = 0;

        Source source = null;
        try {
            InputStream inputStream = contentResolver.openInputStream(contentUri);
            if (inputStream == null)
                throw new IOException("Couldn't open content URI for reading");

            source = Coroutines.source(inputStream);

            while (true) {
                Buffer buffer = bufferedSink.getBuffer();
                // Reads up to 8192 bytes straight into the sink's buffer; the flush below pushes
                // them out, so progress follows the bytes handed to the sink.
                long read = source.read(buffer, 8192L);

                if (read == -1L) break;

                bytesWritten += read;
                bufferedSink.flush();
                ProgressListener listener = this.progressListener;
                // Progress is skipped when the size is unknown or zero, which also avoids dividing
                // by zero; e.g. 4096 of 16384 bytes reports 25.
                if (listener != null && totalBytes > 0) {
                    listener.onProgress((int) (((float) bytesWritten / totalBytes) * 100));
                }
            }
        } finally {
            if (source != null)
                Util.closeQuietly(source);

            // Because this runs in finally, onFinished fires after the source is closed, on success
            // and on failure alike.
            ProgressListener listener = this.progressListener;
            if (listener != null) listener.onFinished();
        }
    }
}
