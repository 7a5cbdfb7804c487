/*
 * OkHttp interceptor that lets the request proceed. When the response has a body, it returns a
 * copy whose body is wrapped in ProgressResponseBody, so reading that body reports progress to the
 * listener. The request, protocol, code, message, handshake, headers, linked responses, timestamps
 * and exchange are copied over unchanged. Progress is reported only while the caller reads the
 * body, not during this call.
 */
package app.core2;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;
import okhttp3.Handshake;
import okhttp3.Headers;

public final class ProgressInterceptor implements Interceptor {

    public final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    // Rebuilds the response with a body that reports the download progress.
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chain, "chain");
        // The cast assumes OkHttp's own chain type, so any other Chain implementation throws
        // ClassCastException.
        okhttp3.internal.http.RealInterceptorChain realChain = (okhttp3.internal.http.RealInterceptorChain) chain;
        Response originalResponse = realChain.proceed(realChain.request());
        ResponseBody body = originalResponse.body();
        // A response without a body is returned untouched, and no progress is reported for it.
        if (body != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalResponse, "response");
            Request request = originalResponse.request();
            Protocol protocol = originalResponse.protocol();
            int code = originalResponse.code();
            String message = originalResponse.message();
            Handshake handshake = originalResponse.handshake();
            Headers.Builder headers = originalResponse.headers().newBuilder();
            Response networkResponse = originalResponse.networkResponse();
            Response cacheResponse = originalResponse.cacheResponse();
            Response priorResponse = originalResponse.priorResponse();
            long sentAtMillis = originalResponse.sentRequestAtMillis();
            long receivedAtMillis = originalResponse.receivedResponseAtMillis();
            Exchange exchange = originalResponse.exchange();
            ProgressResponseBody progressBody = new ProgressResponseBody(body, this.listener);
            // These checks reject a response that cannot be rebuilt, each throwing
            // IllegalStateException before the new Response is constructed.
            if (!(code >= 0)) {
                throw new IllegalStateException("code < 0: " + code);
            }
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            Headers builtHeaders = headers.build();
            // Only the body differs from the original. The original body is now read through
            // progressBody and should not be consumed directly.
            return new Response(request, protocol, message, code, handshake, builtHeaders, progressBody,
                    networkResponse, cacheResponse, priorResponse, sentAtMillis, receivedAtMillis, exchange);
        }
        return originalResponse;
    }

}
