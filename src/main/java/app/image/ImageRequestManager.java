/*
 * Subclasses Glide's RequestManager so the builders it creates are ImageRequestBuilder instances
 * and its default options are stored as ImageRequestOptions. The load shortcuts all go through
 * asDrawable.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public  class ImageRequestManager extends RequestManager {
    public ImageRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(final Class resourceClass) {
        // Builders are created here directly as ImageRequestBuilder. The casts in asBitmap, asDrawable, downloadOnly and the
        // other methods expect that type.
        return (ImageRequestBuilder<?>) new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public RequestBuilder asBitmap() {
        return (ImageRequestBuilder<?>) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (ImageRequestBuilder<?>) super.asDrawable();
    }

    @Override
    public RequestBuilder downloadOnly() {
        // downloadOnly also builds through as, giving a builder whose transcode type is File.
        return (ImageRequestBuilder<?>) super.downloadOnly();
    }

    @Override
    public RequestBuilder load(final Bitmap bitmap) {
        // A Bitmap is loaded through a Drawable builder, so the target receives a Drawable rather
        // than a Bitmap.
        return (ImageRequestBuilder<?>) asDrawable().load(bitmap);
    }

    @Override
    public RequestBuilder load(final Drawable drawable) {
        return (ImageRequestBuilder<?>) asDrawable().load(drawable);
    }

    @Override
    public RequestBuilder load(final String string) {
        // Sets the model on a drawable builder, like ImageRequestBuilder.load(String), with no extra options.
        return (ImageRequestBuilder<?>) asDrawable().load(string);
    }

    @Override
    protected void setRequestOptions(final com.bumptech.glide.request.RequestOptions options) {
        // Options that are not already ImageRequestOptions are copied onto a fresh
        // ImageRequestOptions through applyOptions before they are stored, so each stored default
        // has that type; an ImageRequestOptions argument is passed through unchanged.
        super.setRequestOptions(!(options instanceof ImageRequestOptions) ? (new ImageRequestOptions()).applyOptions(options) : options);
    }
}
