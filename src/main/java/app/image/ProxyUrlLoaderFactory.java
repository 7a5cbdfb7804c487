package app.image;

import b0.u.c.i;

import app.core2.RetrofitFactory;
import e.c.a.n.w.n;
import e.c.a.n.w.o;
import e.c.a.n.w.r_2;

import java.io.InputStream;

public final class ProxyUrlLoaderFactory implements o<e.c.a.n.w.g, InputStream> {
    public final RetrofitFactory platformServices;


    @Override
    public n b(final r_2 multiFactory) {
        i.e(multiFactory, "multiFactory");
        // Each b call creates a new proxy service and a new loader. c does nothing, as the factory
        // holds no state beyond platformServices.
        return new ProxyUrlLoader(this.platformServices.create("https://proxy.images.example/", ProxyService.class));
    }

    @Override
    public void c() {
    }

    public ProxyUrlLoaderFactory(final RetrofitFactory platformServices) {
        i.e(platformServices, "platformServices");
        this.platformServices = platformServices;
    }
}
