/*
 * Response callback for a plugin web view client that reacts only to status 498; every other
 * status passes through untouched.
 */
package app.plugin.insert;

import android.webkit.WebResourceResponse;

import app.ui.util.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorStatusHandler extends Lambda<Unit> implements Function1<WebResourceResponse, Unit> {
    public final InsertPluginView.WebViewClientProvider provider;

    @Override
    public Unit invoke(WebResourceResponse response) {
        if (response.getStatusCode() == 498) {
            InsertPluginView.WebViewClientProvider provider = this.provider;
            // A token refresh is requested only when the plugin allows it, but loading is set in
            // either case.
            if (provider.view.pluginInsert.plugin.allowTokenRefresh) {
                provider.context.getConfig().refreshToken();
            }
            // InsertPluginView's token mapper sets loading back to false once the next token
            // arrives.
            UiHelpers.assignValue(this.provider.view.loadingState, Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }

    public ErrorStatusHandler(InsertPluginView.WebViewClientProvider provider) {
        super(1);
        this.provider = provider;
    }
}
