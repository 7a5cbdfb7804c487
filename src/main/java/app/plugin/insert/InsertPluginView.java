/*
 * Grid cell for an inline web plugin insert. It reads its empty-state texts from the context,
 * keeps a loading flag as LiveData, and lazily builds a web view client and a chrome client for
 * the hosting view. liveTitle follows the tracker's token: each new token clears loading and
 * yields PluginTitleData with a freshly built redirect URL. A 498 response seen by the web view
 * client sets loading to true until the next token, optionally after asking the config for a token
 * refresh.
 */
package app.plugin.insert;

import androidx.lifecycle.LiveData;

import app.agenda.ViewContext;
import app.browser.plugin.PluginDisplayMode;
import app.browser.plugin.PluginTitleData;
import app.browser.plugin.PluginWebViewClient;
import e.a.a.grid.CellItem;
import app.i18n.StringKey;
import app.insert.InsertCell;
import app.ui.util.UiHelpers;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InsertPluginView extends InsertCell {
    public final InsertPluginSpec pluginInsert;
    public final String emptyErrorTitle;
    public final String emptyErrorMessage;
    public final Lazy emptyIcon;
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingState;
    public final LiveData<Boolean> loading;
    public final Lazy lazyProvider;
    public final Lazy channelProvider;
    public final LiveData<PluginTitleData> liveTitle;
    public final int spanSize;
    public final int layoutRes;

    /**
     * Lazy factory for the web view client. It keeps the view and the context so its
     * ErrorStatusHandler can reach the view's loading flag and the context's config.
     */
    public static final class WebViewClientProvider extends Lambda<PluginWebViewClient> implements Function0<PluginWebViewClient> {
        public final InsertPluginView view;
        public final ViewContext context;

        @Override
        public PluginWebViewClient invoke() {
            return new PluginWebViewClient(UiHelpers.unwrap(context.getRootContext().platform.app),
                    new ErrorStatusHandler(this));
        }

        public WebViewClientProvider(InsertPluginView view, ViewContext context) {
            super(0);
            this.view = view;
            this.context = context;
        }
    }

    public InsertPluginView(InsertPluginSpec pluginInsert, final ViewContext context, Map<String, ? extends Object> params) {
        super(pluginInsert, context, params);
        this.pluginInsert = pluginInsert;
        emptyErrorTitle = context.getHistory().get(StringKey.EMPTY_ERROR_TITLE);
        emptyErrorMessage = context.getHistory().get(StringKey.EMPTY_ERROR_MESSAGE);
        emptyIcon = LazyKt.lazy(EmptyChannelIconProvider.INSTANCE);
        loadingState = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
        // loading is the same object, typed read-only for observers; writes go through
        // loadingState.
        loading = loadingState;
        // Passing this from the constructor lets the provider reach the view later. The client
        // itself is built on first access, not during construction.
        lazyProvider = LazyKt.lazy(new WebViewClientProvider(this, context));
        channelProvider = LazyKt.lazy(new ChannelConfigProvider(context));
        // Turns each token from the tracker into PluginTitleData.
        final class TitleMapper extends Lambda<PluginTitleData> implements Function1<String, PluginTitleData> {
            @Override
            public PluginTitleData invoke(String token) {
                // Every new token clears loading, including one set by a 498 response.
                UiHelpers.assignValue(InsertPluginView.this.loadingState, Boolean.FALSE);
                // The redirect URL is rebuilt for every token emitted, not cached.
                okhttp3.HttpUrl redirectUrl = InsertPluginView.this.pluginInsert.plugin.buildRedirectUrl(false,
                        context.getRootContext().platform.app.platformParamsInjector);
                return new PluginTitleData(redirectUrl.toString(), token, InsertPluginView.this.pluginInsert.plugin.useCustomUserAgent,
                        PluginDisplayMode.INLINE, false, null, false, 112);
            }

            public TitleMapper() {
                super(1);
            }
        }
        // The tracker's token is mapped, so liveTitle emits once per token change.
        liveTitle = UiHelpers.map(context.getTracker().tokenLiveData, new TitleMapper());
        // Span and view type are fixed at construction, from the plugin config and the layout
        // resource.
        spanSize = pluginInsert.plugin.columnSpan;
        layoutRes = com.renmetix.uprevent.R.layout.cell_plugin_insert;
    }

    @Override
    public boolean isSameAs(CellItem other) {
        if (!(other instanceof InsertPluginView)) {
            return false;
        }
        InsertPluginView otherView = (InsertPluginView) other;
        return Intrinsics.areEqual(pluginInsert.plugin, otherView.pluginInsert.plugin)
                && Intrinsics.areEqual(loading.getValue(), otherView.loading.getValue());
    }

    @Override
    public boolean hasSameContent(CellItem other) {
        if (!(other instanceof InsertPluginView)) {
            return false;
        }
        return Intrinsics.areEqual(pluginInsert.plugin.url, ((InsertPluginView) other).pluginInsert.plugin.url);
    }

    @Override
    public int getViewType() {
        // The layout resource doubles as the view type, so all plugin insert cells share one type.
        return layoutRes;
    }

    @Override
    public int getSpan() {
        return spanSize;
    }
}
