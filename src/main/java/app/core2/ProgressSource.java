/*
 * Forwarding source that adds up the bytes each read returns and turns the running total into a
 * percentage for the body's listener after every read.
 */
package app.core2;

import okio.Buffer;
import okio.Source;

public final class ProgressSource extends okio.ForwardingSource {

    /**
     * Running total of bytes delivered; the -1 end-of-stream result adds nothing.
     */
    public long bytesRead;
    public final ProgressResponseBody progressBody;
    public final Source source;

    public ProgressSource(ProgressResponseBody progressBody, Source source, Source delegate) {
        super(delegate);
        this.progressBody = progressBody;
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws java.io.IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sink, "sink");
        long read = super.read(sink, byteCount);
        long total = this.bytesRead += read != -1L ? read : 0L;
        // For 512 of 2048 bytes this gives 25. End of stream always reports 100 and then calls
        // onFinished.
        long contentLength = progressBody.responseBody.contentLength();
        // An unknown length reports 0 for every read before the end. The cast to int truncates, so
        // 99.9 reports as 99, and since the listener is called on every read the same value can
        // repeat.
        float progress = read == -1L ? 100.0F : contentLength < 0L ? 0.0F : (float) total / contentLength * 100;
        progressBody.listener.onProgress((int) progress);
        if (read == -1L) {
            progressBody.listener.onFinished();
        }
        return read;
    }
}
