/*
 * ResponseBody decorator that passes content type and length through from the wrapped body and
 * serves its bytes through a ProgressSource, so each read updates the listener.
 */
package app.core2;

import kotlin.Lazy;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import app.util.KotlinHelpers;

public final class ProgressResponseBody extends ResponseBody {

    public final ResponseBody responseBody;
    public final ProgressListener listener;
    /**
     * Created on the first source() call and reused afterwards, so all readers share one buffered
     * stream and one running byte count.
     */
    public final Lazy bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        this.responseBody = responseBody;
        this.listener = listener;
        final class SourceLazy extends kotlin.jvm.internal.Lambda<okio.BufferedSource> implements kotlin.jvm.functions.Function0<okio.BufferedSource> {

            public SourceLazy() {
                super(0);
            }

            @Override
            public okio.BufferedSource invoke() {
                ProgressResponseBody progressBody = ProgressResponseBody.this;
                // realSource is passed both as the delegate that performs the reads and as the
                // stored source.
                okio.BufferedSource realSource = progressBody.responseBody.source();
                return KotlinHelpers.buffer(new ProgressSource(
                        progressBody,
                        realSource,
                        realSource));
            }
        }

        this.bufferedSource = KotlinHelpers.lazy(new SourceLazy());
    }

    @Override
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public long contentLength() {
        // May be -1 when the length is unknown, which makes ProgressSource report 0 until the end
        // of the stream.
        return this.responseBody.contentLength();
    }

    @Override
    public okio.BufferedSource source() {
        return (okio.BufferedSource) this.bufferedSource.getValue();
    }

}
