package app.article.detail;

import android.content.Context;

import com.renmetix.androidcore.content.article.ArticleWebView;

/**
 * Creates the [WebMessageHandler] for an article web view with the given context.
 */
public final class ArticleWebViewFactory extends kotlin.jvm.internal.Lambda<WebMessageHandler> implements kotlin.jvm.functions.Function0<WebMessageHandler> {
    public final ArticleWebView view;
    public final Context context;

    @Override
    public WebMessageHandler invoke() {
        return new WebMessageHandler(context, new MediaClickHandler(this));
    }

    public ArticleWebViewFactory(ArticleWebView view, Context context) {
        super(0);
        this.view = view;
        this.context = context;
    }
}
