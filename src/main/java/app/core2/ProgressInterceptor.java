package app.core2;

import d0.a0_2;
import d0.e0_2;
import d0.f0_2;
import d0.k0;
import d0.m0;
import d0.q0.g.c;
import d0.x_2;
import d0.y_2;

/**
 * Interceptor that swaps a response's body for one that reports read progress to the listener.
 * Every other response field is copied.
 */
public final class ProgressInterceptor implements a0_2 {

    public final ProfileListener listener;

    public ProgressInterceptor(ProfileListener listener) {
        b0.u.c.i.e(listener, "listener");
        this.listener = listener;
    }

    // Rebuilds the response with a body that reports the download progress.
    @Override
    public k0 a(a0_2.a chain) {
        b0.u.c.i.e(chain, "chain");
        d0.q0.h.g realChain = (d0.q0.h.g) chain;
        k0 originalResponse = realChain.b(realChain.f);
        m0 body = originalResponse.k;
        // A response without a body is returned unchanged.
        if (body != null) {
            b0.u.c.i.e(originalResponse, "response");
            f0_2 request = originalResponse.e_4;
            e0_2 protocol = originalResponse.f;
            int code = originalResponse.h;
            String message = originalResponse.g;
            x_2 handshake = originalResponse.i_2;
            y_2.a headers = originalResponse.j.l();
            k0 networkResponse = originalResponse.l;
            k0 cacheResponse = originalResponse.m;
            k0 priorResponse = originalResponse.n;
            long sentAtMillis = originalResponse.o;
            long receivedAtMillis = originalResponse.p;
            c exchange = originalResponse.q;
            ProgressResponseBody progressBody = new ProgressResponseBody(body, this.listener);
            // These throw IllegalStateException before the copy is built: negative code, or
            // missing request, protocol or message.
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
            // Headers are rebuilt from a builder copy of the original headers.
            y_2 builtHeaders = headers.c();
            return new k0(request, protocol, message, code, handshake, builtHeaders, progressBody,
                    networkResponse, cacheResponse, priorResponse, sentAtMillis, receivedAtMillis, exchange);
        }
        return originalResponse;
    }

}
