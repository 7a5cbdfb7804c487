/*
 * Holds the style and rendering state for an article detail screen and turns the article into an
 * HTML string. renderTemplate fills a Pebble template with the data that
 * ArticleContext.buildTemplateData builds from this object. The template comes from two lazy
 * values: templateProvider yields the engine, and renderer uses that engine to pick and load a
 * template. Both are built on first use and then reused. The layout type is ARTICLE_DETAIL, and
 * DETAIL_MAGAZINE is the fallback. findOptions turns stored codes into toolbar actions.
 */
package app.article.detail;

import android.util.Log;
import app.agenda.ArticleContext;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.navbar.TopBarModel;
import app.engine.template.TemplateAssetsLoader;
import app.ui.Coroutines;
import app.ui.toggle.ToolbarAction;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleDetailContext extends TopBarModel {
    public final ArticleContext articleContext;
    public final CellType magazineLocation;
    /**
     * Lazy Pebble template built by TemplateRendererSupplier on the first renderTemplate call.
     * Later renders reuse it, so style or screen-state changes made after that call do not change
     * which template is used.
     */
    public final Lazy renderer;
    public final CellType startLocation;
    /**
     * Lazy engine from ArticleDetailTemplateSupplier. The renderer reads it when it builds the
     * template, so it is created no later than the first render.
     */
    public final Lazy templateProvider;

    @Override
    public CellType getLayoutType() {
        return this.startLocation;
    }

    public final String getOptInValue() {
        return getString(StyleKey.OPT_IN_VALUE);
    }

    @Override
    public CellType getFallbackLayout() {
        return this.magazineLocation;
    }

    /** Maps the codes stored under the given key to toolbar actions, skipping unknown codes. */
    public final List<ToolbarAction> findOptions(StyleKey styleKey) {
        ToolbarAction toolbarAction;
        // A null list means the key is not set. In that case the method returns null, not an empty
        // list.
        Iterable<String> codes = getStringList(styleKey);
        ArrayList<ToolbarAction> arrayList = null;
        if (codes != null) {
            arrayList = new ArrayList<>();
            for (String key : codes) {
                Intrinsics.checkNotNullParameter(key, "code");
                ToolbarAction[] values = ToolbarAction.values();
                int i = 0;
                while (true) {
                    // Compares the code with the key of each of the first eight ToolbarAction
                    // constants in declaration order and stops at the first match. For example, a
                    // code that matches no key leaves toolbarAction null and is dropped, so the
                    // result can be shorter than the input list.
                    if (i < 8) {
                        toolbarAction = values[i];
                        if (Intrinsics.areEqual(toolbarAction.getKey(), key)) {
                            break;
                        }
                        i++;
                    } else {
                        toolbarAction = null;
                        break;
                    }
                }
                if (toolbarAction != null) {
                    arrayList.add(toolbarAction);
                }
            }
        }
        return arrayList;
    }

    /**
     * Fields are set in the order the lazy suppliers need. The suppliers only capture the context
     * or this object, so nothing is built until the first render.
     */
    public ArticleDetailContext(ArticleContext context, Map<String, ? extends Object> props) {
        super(context, props);
        Intrinsics.checkNotNullParameter(context, "context");
        this.articleContext = context;
        this.startLocation = CellType.ARTICLE_DETAIL;
        this.magazineLocation = CellType.DETAIL_MAGAZINE;
        this.templateProvider = Coroutines.lazy(new ArticleDetailTemplateSupplier(context));
        this.renderer = Coroutines.lazy(new TemplateRendererSupplier());
    }

    /**
     * Each call rebuilds the template data and evaluates the cached template into a new
     * StringWriter, so every call returns a fresh string.
     */
    public final String renderTemplate() {
        Map<String, Object> map = this.articleContext.buildTemplateData(this);
        StringWriter stringWriter = new StringWriter();
        try {
            ((com.mitchellbosecke.pebble.template.PebbleTemplate) this.renderer.getValue()).evaluate(stringWriter, map);
        } catch (java.io.IOException e) {
            // Wraps write failures as unchecked so the method can keep a plain String result.
            throw new java.io.UncheckedIOException(e);
        }
        String rendered = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(rendered, "StringWriter().also { li\u2026emplateData) }.toString()");
        return rendered;
    }

    /**
     * Chooses the template source. It reads StyleKey.TEMPLATE and falls back through several
     * lookups before using a built-in page. It is run once, through the renderer Lazy.
     */
    public final class TemplateRendererSupplier extends Lambda<com.mitchellbosecke.pebble.template.PebbleTemplate> implements Function0<com.mitchellbosecke.pebble.template.PebbleTemplate> {
        public TemplateRendererSupplier() {
            super(0);
        }

        @Override
        public com.mitchellbosecke.pebble.template.PebbleTemplate invoke() {
            com.mitchellbosecke.pebble.PebbleEngine loader = (com.mitchellbosecke.pebble.PebbleEngine) ArticleDetailContext.this.templateProvider.getValue();
            ArticleDetailContext articleDetailContext = ArticleDetailContext.this;
            TemplateAssetsLoader resolver = articleDetailContext.articleContext.getRoot().platform.app.templateAssetsLoader;
            String templateKey = articleDetailContext.getString(StyleKey.TEMPLATE);
            String renderedTemplate = null;
            // With a template key, it first tries the URL that the screen state maps to that key,
            // then the key itself through the assets loader. Without a key it goes straight to the
            // defaults below.
            if (templateKey != null) {
                String url = articleDetailContext.articleContext.getScreenState().getTemplate(templateKey);
                if (url != null) {
                    renderedTemplate = resolver.find(url);
                    if (renderedTemplate == null) {
                        renderedTemplate = resolver.find(templateKey);
                    }
                    if (renderedTemplate == null) {
                        renderedTemplate = resolver.find(templateKey);
                    }
                } else {
                    renderedTemplate = resolver.find(templateKey);
                }
            }
            // Default chain: the screen-state URL for the context's default name, then that name
            // itself, then the inline HTML page below.
            if (renderedTemplate == null) {
                String defaultUrl = articleDetailContext.articleContext.getScreenState().getTemplate(articleDetailContext.articleContext.getDefaultName());
                renderedTemplate = defaultUrl != null ? resolver.find(defaultUrl) : null;
                if (renderedTemplate == null) {
                    renderedTemplate = resolver.find(articleDetailContext.articleContext.getDefaultName());
                }
                if (renderedTemplate == null) {
                    Log.e("Detail", "Using fallback string... problem?");
                    // The built-in page places head, title, body and expendables, so the template
                    // data needs those names for this page to show content.
                    renderedTemplate = "<html>\n<head>{{ head }}</head>\n<body>\n<article>\n<h1>{{ title }}</h1>\n{{ body }}\n{{ expendables }}\n</article>\n</body>\n</html>";
                }
            }
            // The string found above is passed to the engine's getTemplate as is.
            return loader.getTemplate(renderedTemplate);
        }
    }
}
