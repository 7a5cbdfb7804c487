package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.c.a.i;
import e.c.a.j;
import e.c.a.o.h;
import e.c.a.o.m;

public  class ImageRequestManager extends j {
    public ImageRequestManager(e.c.a.c glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public i e(final Class resourceClass) {
        // Builders are created here directly as ImageRequestBuilder. The casts in g, n, o and the
        // other methods expect that type.
        return (ImageRequestBuilder<?>) new ImageRequestBuilder<>(this.e_4, this, resourceClass, this.f);
    }

    @Override
    public i g() {
        return (ImageRequestBuilder<?>) super.g();
    }

    @Override
    public i n() {
        return (ImageRequestBuilder<?>) super.n();
    }

    @Override
    public i o() {
        return (ImageRequestBuilder<?>) super.o();
    }

    @Override
    public i r(final Bitmap bitmap) {
        return (ImageRequestBuilder<?>) n().M(bitmap);
    }

    @Override
    public i s(final Drawable drawable) {
        return (ImageRequestBuilder<?>) n().N(drawable);
    }

    @Override
    public i t(final String string) {
        // Sets J and N on the builder directly, like ImageRequestBuilder.P, with no extra options.
        i request = n();
        i target = (ImageRequestBuilder<?>) request;
        target.J = string;
        target.N = true;
        return (ImageRequestBuilder<?>) request;
    }

    @Override
    public void w(final e.c.a.r.h options) {
        // Plain options are copied into a new ImageRequestOptions before reaching super. Options
        // already of that type pass through unchanged.
        super.w(!(options instanceof ImageRequestOptions) ? (new ImageRequestOptions()).applyOptions(options) : options);
    }
}
