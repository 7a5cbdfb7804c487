/*
 * A Glide ModelLoader that accepts any GlideUrl, adds the requested width as a query parameter and
 * hands the result to ProxyImageFetcher together with the ProxyService.
 */
package app.image;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public final class ProxyUrlLoader implements ModelLoader {

    public final ProxyService proxyService;

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        com.bumptech.glide.load.model.GlideUrl url = (com.bumptech.glide.load.model.GlideUrl) model;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(options, "options");
        String urlString = url.toString();
        // Appends targetWidth with '&' when the URL already has a query and with '?' otherwise: at
        // width 300, "/img.png" becomes "/img.png?targetWidth=300" and "/img.png?v=2" becomes
        // "/img.png?v=2&targetWidth=300"; height is not added.
        com.bumptech.glide.load.model.GlideUrl sizedUrl = new com.bumptech.glide.load.model.GlideUrl(urlString + (urlString.indexOf('?') >= 0 ? "&" : "?") + "targetWidth=" + width);
        // The sized URL is also the cache key, so each width is cached separately.
        return new ModelLoader.LoadData<>(sizedUrl, new ProxyImageFetcher(sizedUrl, width, this.proxyService));
    }

    @Override
    public boolean handles(final Object model) {
        Intrinsics.checkNotNullParameter((com.bumptech.glide.load.model.GlideUrl) model, "url");
        return true;
    }

    public ProxyUrlLoader(final ProxyService proxyService) {
        Intrinsics.checkNotNullParameter(proxyService, "proxyService");
        this.proxyService = proxyService;
    }

}
