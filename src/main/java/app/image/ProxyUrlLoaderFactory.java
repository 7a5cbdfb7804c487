/*
 * Builds ProxyUrlLoader instances for GlideUrl models, each backed by a ProxyService that
 * RetrofitFactory creates for the image proxy's base URL.
 */
package app.image;

import kotlin.jvm.internal.Intrinsics;

import app.core2.RetrofitFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class ProxyUrlLoaderFactory implements ModelLoaderFactory<com.bumptech.glide.load.model.GlideUrl, InputStream> {
    public final RetrofitFactory platformServices;


    @Override
    public ModelLoader build(final MultiModelLoaderFactory multiFactory) {
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
        // A new ProxyService and loader are created on every build call; nothing is cached here.
        return new ProxyUrlLoader(this.platformServices.create("https://proxy.images.example/", ProxyService.class));
    }

    @Override
    public void teardown() {
    }

    public ProxyUrlLoaderFactory(final RetrofitFactory platformServices) {
        Intrinsics.checkNotNullParameter(platformServices, "platformServices");
        this.platformServices = platformServices;
    }
}
