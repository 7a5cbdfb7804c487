/*
 * Reacts to HTTP responses seen by a plugin web client. Status 498 marks an expired plugin token:
 * when the current plugin config allows token refresh, the handler asks the app config for a new
 * token. On 498 it also sets the owning view model's loading flag to true. Any other status is
 * ignored.
 */
package app.plugin;

import android.util.Log;
import android.webkit.WebResourceResponse;

import app.browser.plugin.PluginConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenExpiryResponseHandler extends Lambda implements Function1 {
    /**
     * Gives access, through this$0, to the view model's URL provider, context and loading flag.
     */
    public final PluginWebClient owner;

    @Override
    public Object invoke(Object obj) {
        WebResourceResponse webResourceResponse = (WebResourceResponse) obj;
        Intrinsics.checkNotNullParameter(webResourceResponse, "it");
        // 498 signals an expired plugin token
        if (webResourceResponse.getStatusCode() == 498) {
            PluginConfig pluginConfig = (PluginConfig) owner.this$0.urlProvider.getValue();
            // A null plugin config, or one that disallows refresh, skips the refresh request.
            if (pluginConfig != null && pluginConfig.allowTokenRefresh) {
                Log.i("PluginViewModel", "Plugin token expired - trigger token refresh");
                owner.this$0.context.getConfig().refreshToken();
            }
            // The loading flag is set on every 498 response, whether or not a refresh was
            // requested.
            app.ui.util.UiHelpers.assignLiveData(owner.this$0.loadingFlag, Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }

    public TokenExpiryResponseHandler(PluginWebClient client) {
        super(1);
        this.owner = client;
    }
}
