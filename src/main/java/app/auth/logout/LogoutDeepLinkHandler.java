package app.auth.logout;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import app.action.UriListener;

public final class LogoutDeepLinkHandler implements UriListener {

  @Override
  public void onUriSelected(Uri link) {
    Intrinsics.checkNotNullParameter(link, "link");
    // Deep links received after logout are ignored.
  }
  
}
