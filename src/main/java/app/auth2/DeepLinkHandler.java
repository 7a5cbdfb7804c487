/*
 * Handles the redirect after login: a link with ?code=abc passes "abc" to the callback, while a
 * link without a code query parameter is only logged and the callback is not called.
 */
package app.auth2;

import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import app.action.UriListener;

public final class DeepLinkHandler implements UriListener {
  public final LoginLauncher.TokenCallback callback;

  public DeepLinkHandler(LoginLauncher.TokenCallback callback) {
    this.callback = callback;
  }
 
  @Override
  public void onUriSelected(Uri link) {
    Intrinsics.checkNotNullParameter(link, "link");
    String code = link.getQueryParameter("code");
    if (code != null) {
      callback.onToken(code);
    } else {
      Log.e("AuthGrant", "Unexpected deep link received: " + link);
    }
  }
  
}
