/*
 * Gathers the article entries from the parent's defaults and from its layouts into one list,
 * defaults first, and wraps each entry map in an ArticleSelectorConfig. Each config also gets a
 * ChannelSelectorLookup bound to the same parent, so an article can resolve channel ids through
 * the parent config.
 */
package app.config;

import app.json.JsonMapsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds the {@link ArticleSelectorConfig}s from the default and the layout `article` entries.
 */
public final class ArticleListProvider implements Function0<List<? extends ArticleSelectorConfig>> {
    public final RemoteConfig parent;

    public ArticleListProvider(RemoteConfig parent) {
        this.parent = parent;
    }

    @Override
    public List<? extends ArticleSelectorConfig> invoke() {
        List empty = Collections.emptyList();
        Map defaults = (Map) parent.getDefaults();
        List articles;
        // With no defaults, or when getAs yields null for their article value, the defaults add
        // nothing and only layout entries remain.
        if (defaults == null
                || (articles = JsonMapsKt.lookup(defaults, "article", false, 2).getAs(List.class, true)) == null) {
            articles = empty;
        }
        List layoutArticles = JsonMapsKt.lookup(parent.layouts, "article", false, 2).getAs(List.class, true);
        // A new list is built so neither source list is changed; two default entries and one
        // layout entry give three configs in that order.
        List merged = new ArrayList(articles);
        merged.addAll(layoutArticles != null ? layoutArticles : empty);
        ArrayList<ArticleSelectorConfig> result = new ArrayList<>(merged.size());
        for (Object entry : merged) {
            // Each element is cast to Map, so a non-map entry throws ClassCastException; a fresh
            // lookup is created for every entry.
            result.add(new ArticleSelectorConfig(new ChannelSelectorLookup(parent), (Map) entry));
        }
        return result;
    }
}
