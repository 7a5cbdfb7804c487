package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.c.a.i;
import e.c.a.j;
import e.c.a.n.o;
import e.c.a.n.t;
import e.c.a.n.v.k;
import e.c.a.n.x.c.m;
import e.c.a.r.h;

import java.util.ArrayList;

/**
 * Overrides cast base results so chained calls keep this builder type. ImageRequestManager creates
 * every builder as this class.
 */
public class ImageRequestBuilder<TranscodeType> extends i<TranscodeType> implements Cloneable {

    public ImageRequestBuilder(e.c.a.c glide, j requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super (glide, requestManager, transcodeClass, context);
    }

    @Override
    public e.c.a.r.a A(t transformation) {
        return (ImageRequestBuilder) B(transformation, true);
    }

    @Override
    public e.c.a.r.a E(boolean enabled) {
        return (ImageRequestBuilder) super.E(enabled);
    }

    /**
     * A null listener is ignored. K is created on the first add, and listeners keep call order.
     * Adding the same one twice keeps both entries.
     */
    @Override
    public i F(e.c.a.r.g listener) {
        if (listener != null) {
            if (K == null) {
                K = new ArrayList<>();
            }
            K.add(listener);
        }
        return this;
    }

    @Override
    public i G_2(e.c.a.r.a options) {
        return (ImageRequestBuilder) super.G_2(options);
    }

    @Override
    public i J(i request) {
        // Replaces any earlier L. Passing null clears it.
        L = request;
        return this;
    }

    @Override
    public i M(Bitmap bitmap) {
        J = bitmap;
        N = true;
        // Bitmap and Drawable models also get the options from h.F(k.a_4) applied. Object and
        // String models do not.
        return (ImageRequestBuilder) G_2(h.F(k.a_4));
    }

    @Override
    public i N(Drawable drawable) {
        J = drawable;
        N = true;
        return (ImageRequestBuilder) G_2(h.F(k.a_4));
    }

    @Override
    public i O(Object model) {
        // Sets J and N like M and N, but applies no extra options.
        J = model;
        N = true;
        return this;
    }

    @Override
    public i P(String model) {
        J = model;
        N = true;
        return this;
    }

    @Override
    public i S(e.c.a.k transitionOptions) {
        // Returns this rather than super.S's result, keeping the subclass type.
        super.S(transitionOptions);
        return this;
    }

    @Override
    public e.c.a.r.a c(e.c.a.r.a options) {
        // Routed to G_2 rather than super.c, so c and G_2 apply options the same way.
        return (ImageRequestBuilder) super.G_2(options);
    }

    @Override
    public e.c.a.r.a e() {
        return (ImageRequestBuilder) super.e();
    }

    @Override
    public e.c.a.r.a i(Class resourceClass) {
        return (ImageRequestBuilder) super.i(resourceClass);
    }

    @Override
    public e.c.a.r.a j(k strategy) {
        return (ImageRequestBuilder) super.j(strategy);
    }

    @Override
    public e.c.a.r.a l(m strategy) {
        return (ImageRequestBuilder) super.l(strategy);
    }

    @Override
    public e.c.a.r.a m(int resourceId) {
        return (ImageRequestBuilder) super.m(resourceId);
    }

    @Override
    public e.c.a.r.a p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public e.c.a.r.a q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public e.c.a.r.a r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public e.c.a.r.a t(int width, int height) {
        return (ImageRequestBuilder) super.t(width, height);
    }

    @Override
    public e.c.a.r.a u(e.c.a.g priority) {
        return (ImageRequestBuilder) super.u(priority);
    }

    @Override
    public e.c.a.r.a w(o option, Object value) {
        return (ImageRequestBuilder) super.w(option, value);
    }

    @Override
    public e.c.a.r.a x(e.c.a.n.m signature) {
        return (ImageRequestBuilder) super.x(signature);
    }

    @Override
    public e.c.a.r.a z(boolean skip) {
        return (ImageRequestBuilder) super.z(skip);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public e.c.a.r.a h_4() {
        // h_4 returns clone(), so both produce a copy through super.clone.
        return clone();
    }
}
