package app.core2;

import e0.e_2;
import e0.z_2;

public final class ProgressSource extends e0.j {

    public long bytesRead;
    public final ProgressResponseBody progressBody;
    public final z_2 source;

    public ProgressSource(ProgressResponseBody progressBody, z_2 source, z_2 delegate) {
        super(delegate);
        this.progressBody = progressBody;
        this.source = source;
    }

    @Override
    public long P(e_2 sink, long byteCount) {
        b0.u.c.i.e(sink, "sink");
        long read = e.P(sink, byteCount);
        // The -1 returned at end of stream is not added to the count.
        long total = this.bytesRead += read != -1L ? read : 0L;
        // For 512 of 2048 bytes this gives 25. End of stream always reports 100 and then calls
        // onRetry.
        float progress = read == -1L ? 100.0F : (float) total / progressBody.responseBody.b() * 100;
        progressBody.listener.onIndexChanged((int) progress);
        if (read == -1L) {
            progressBody.listener.onRetry();
        }
        return read;
    }
}
