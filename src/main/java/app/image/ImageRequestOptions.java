package app.image;

import e.c.a.n.o;
import e.c.a.n.t;
import e.c.a.n.v.k;
import e.c.a.n.x.c.m;
import e.c.a.r.h;

/**
 * Each override calls the base method and casts its result, so a chain of option calls stays typed
 * as ImageRequestOptions. The cast holds only while the base returns this instance or a copy of
 * this type.
 */
public final class ImageRequestOptions extends h implements Cloneable {

    @Override
    public e.c.a.r.a A(t transformation) {
        return (ImageRequestOptions) B(transformation, true);
    }

    @Override
    public e.c.a.r.a E(boolean enabled) {
        return (ImageRequestOptions) super.E(enabled);
    }

    @Override
    public e.c.a.r.a c(e.c.a.r.a options) {
        return (ImageRequestOptions) super.c(options);
    }

    @Override
    public Object clone() {
        // clone goes through h_4, so both return the same kind of copy.
        return (ImageRequestOptions) super.h_4();
    }

    @Override
    public e.c.a.r.a d() {
        return (ImageRequestOptions) super.d();
    }

    @Override
    public e.c.a.r.a h_4() {
        return (ImageRequestOptions) super.h_4();
    }

    @Override
    public e.c.a.r.a i(Class resourceClass) {
        return (ImageRequestOptions) super.i(resourceClass);
    }

    @Override
    public e.c.a.r.a j(k strategy) {
        return (ImageRequestOptions) super.j(strategy);
    }

    @Override
    public e.c.a.r.a l(m strategy) {
        return (ImageRequestOptions) super.l(strategy);
    }

    @Override
    public e.c.a.r.a m(int resourceId) {
        return (ImageRequestOptions) super.m(resourceId);
    }

    @Override
    public e.c.a.r.a o() {
        // Sets x on this instance and returns it without calling super.o.
        x = true;
        return this;
    }

    @Override
    public e.c.a.r.a p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    public e.c.a.r.a q() {
        return (ImageRequestOptions) super.q();
    }

    @Override
    public e.c.a.r.a r() {
        return (ImageRequestOptions) super.r();
    }

    @Override
    public e.c.a.r.a t(int width, int height) {
        return (ImageRequestOptions) super.t(width, height);
    }

    @Override
    public e.c.a.r.a u(e.c.a.g priority) {
        return (ImageRequestOptions) super.u(priority);
    }

    @Override
    public e.c.a.r.a w(o option, Object value) {
        return (ImageRequestOptions) super.w(option, value);
    }

    @Override
    public e.c.a.r.a x(e.c.a.n.m signature) {
        return (ImageRequestOptions) super.x(signature);
    }

    @Override
    public e.c.a.r.a z(boolean skip) {
        return (ImageRequestOptions) super.z(skip);
    }

    /**
     * Copies options into this instance through super.c. ImageRequestManager.w uses this to
     * convert plain options.
     */
    public ImageRequestOptions applyOptions(e.c.a.r.a<?> options) {
        return (ImageRequestOptions) super.c(options);
    }
}
