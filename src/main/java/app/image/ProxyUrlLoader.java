package app.image;

import b0.u.c.i;

import e.c.a.n.p;
import e.c.a.n.w.n;

public final class ProxyUrlLoader implements n {

    public final ProxyService proxyService;

    @Override
    public n.a a(Object model, int width, int height, p options) {
        e.c.a.n.w.g url = (e.c.a.n.w.g) model;
        i.e(url, "url");
        i.e(options, "options");
        // Appends the width to the URL's string form. For example, width 300 turns "a/b.png" into
        // "a/b.png?targetWidth=300", so each width gives a distinct URL.
        e.c.a.n.w.g sizedUrl = new e.c.a.n.w.g(url + "?targetWidth=" + width);
        return new n.a<>(sizedUrl, new ProxyImageFetcher(sizedUrl, width, this.proxyService));
    }

    @Override
    public boolean b(final Object model) {
        // Accepts every URL, so this loader is offered all of them.
        i.e((e.c.a.n.w.g) model, "url");
        return true;
    }

    public ProxyUrlLoader(final ProxyService proxyService) {
        i.e(proxyService, "proxyService");
        this.proxyService = proxyService;
    }

}
