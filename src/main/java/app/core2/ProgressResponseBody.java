package app.core2;

import b0.c;

import d0.b0_2;
import d0.m0;

import app.util.KotlinHelpers;

/**
 * Delegates f() and b() to the wrapped body. b() is the total used for progress.
 */
public final class ProgressResponseBody extends m0 {

    public final m0 responseBody;
    public final ProfileListener listener;
    public final c bufferedSource;

    public ProgressResponseBody(m0 responseBody, ProfileListener listener) {
        super();
        b0.u.c.i.e(responseBody, "responseBody");
        b0.u.c.i.e(listener, "listener");
        this.responseBody = responseBody;
        this.listener = listener;
        final class SourceLazy extends b0.u.c.j implements b0.u.b.a<e0.g> {

            public SourceLazy() {
                super(0);
            }

            @Override
            public e0.g c() {
                ProgressResponseBody progressBody = ProgressResponseBody.this;
                e0.g realSource = progressBody.responseBody.g();
                return KotlinHelpers.buffer(new ProgressSource(
                        progressBody,
                        realSource,
                        realSource));
            }
        }

        // The counting source is built on the first g() call and then reused, so the wrapped
        // source is wrapped only once.
        this.bufferedSource = KotlinHelpers.lazy(new SourceLazy());
    }

    @Override
    public b0_2 f() {
        return this.responseBody.f();
    }

    @Override
    public long b() {
        return this.responseBody.b();
    }

    @Override
    public e0.g g() {
        return (e0.g) this.bufferedSource.getValue();
    }

}
