package app.article.detail;

import android.content.Context;

import com.renmetix.androidcore.content.article.ArticleWebView;

/**
 * Creates the [WebMessageHandler] for an article web view with the given context.
 */
public final class ArticleWebViewFactory extends b0.u.c.j implements b0.u.b.a<WebMessageHandler> {
    public final ArticleWebView view;
    public final Context context;

    @Override
    public WebMessageHandler c() {
        return new WebMessageHandler(context, new MediaClickHandler(this));
    }

    public ArticleWebViewFactory(ArticleWebView view, Context context) {
        super(0);
        this.view = view;
        this.context = context;
    }
}
