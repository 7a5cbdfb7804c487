/*
 * Renders article HTML in a web view with JavaScript, DOM storage and zoom enabled. Page loads go
 * through a caching client rooted at the app cache directory, and a message handler is exposed to
 * page scripts as `bridge`. The client sees the article context only through a weak reference.
 * Detaching drops the context and empties Glide's memory cache.
 */
package com.renmetix.androidcore.content.article

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.webkit.WebView
import app.agenda.ArticleContext
import app.article.detail.ArticleWebViewClient
import app.article.detail.ArticleWebViewFactory
import app.article.detail.WebMessageHandler
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

class ArticleWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {
    /**
     * Built by the factory on first access, which happens in `init` when the interface is added.
     */
    private val jsBridgeMessageHandler: WebMessageHandler by lazy(ArticleWebViewFactory(this, context))

    private val cachingClient: ArticleWebViewClient

    @JvmField var articleContext: ArticleContext? = null

    fun setArticleContext(articleContext: ArticleContext?) {
        this.articleContext = articleContext

        if (articleContext != null) {
            // A null context clears the existing weak reference rather than replacing it.
            cachingClient.viewRef = WeakReference(this.articleContext!!)
        }
        else {
            cachingClient.viewRef?.clear()
        }
    }

    init {
        val cacheDir = context.cacheDir
        cachingClient = ArticleWebViewClient(context, cacheDir)

        with(cachingClient) {
            webViewClient = this
        }

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            builtInZoomControls = true
        }

        addJavascriptInterface(jsBridgeMessageHandler, "bridge")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        articleContext = null

        val glideInstance = Glide.get(context)

        // Glide's cache is process-wide, so this empties the memory cache for every image in the
        // app.
        glideInstance.clearMemory()
    }

    fun setHtml(html: String?) {
        if (html != null) {
            // A null `html` is ignored, leaving the current page. The markup is Base64-encoded so
            // that `loadData` takes the bytes literally instead of parsing characters such as '#'
            // or '%'.
            val data = Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING)

            loadData(data, "text/html", "base64")
        }
    }
}
