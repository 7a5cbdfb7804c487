/*
 * Configures Glide for the app: images are cached on disk in external cache storage, and bitmaps
 * and GIF frames are decoded in ARGB_8888 by default. Network image loads go through a proxy
 * loader built from the app's Retrofit factory.
 */
package com.renmetix.androidcore.engine.media

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.module.AppGlideModule
import app.core2.RetrofitFactory
import app.image.ProxyUrlLoaderFactory
import app.ui.util.getAppComponents
import com.bumptech.glide.load.model.UrlUriLoader
import java.io.InputStream

@GlideModule
@Suppress("unused")
class CoreGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The external-cache disk cache is limited to 120 * 1024 * 1024 = 125,829,120 bytes.
        builder.setDiskCache(ExternalCacheDiskCacheFactory(context, 120 * 1024 * 1024))
        val decodeOption: RequestOptions = RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
        // These options become the base that every request starts from, unless a request overrides
        // them.
        builder.setDefaultRequestOptions(decodeOption)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val retrofitFactory: RetrofitFactory = context.getAppComponents().retrofitFactory
        // Prepending puts these loaders ahead of the built-in ones. UrlUriLoader turns http(s)
        // Uris into GlideUrl loads, so Uri requests also reach the proxy factory registered next.
        registry.prepend(Uri::class.java, InputStream::class.java, UrlUriLoader.StreamFactory())
        registry.prepend(GlideUrl::class.java, InputStream::class.java, ProxyUrlLoaderFactory(retrofitFactory))
    }

}
