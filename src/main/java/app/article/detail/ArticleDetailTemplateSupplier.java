/*
 * Supplies the Pebble engine for the lazy templateProvider in ArticleDetailContext by returning
 * the article context's getImageLoader() result. It runs only when that Lazy is first read.
 */
package app.article.detail;

import app.agenda.ArticleContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArticleDetailTemplateSupplier extends Lambda<com.mitchellbosecke.pebble.PebbleEngine> implements Function0<com.mitchellbosecke.pebble.PebbleEngine> {
    public final ArticleContext articleContext;

    public ArticleDetailTemplateSupplier(ArticleContext articleContext) {
        super(0);
        this.articleContext = articleContext;
    }

    @Override
    public com.mitchellbosecke.pebble.PebbleEngine invoke() {
        return this.articleContext.getImageLoader();
    }
}
