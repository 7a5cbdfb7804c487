package app.auth.logout;

import android.net.Uri;

import b0.u.c.i;

import app.action.UriListener;

public final class LogoutDeepLinkHandler implements UriListener {

  @Override
  public void onUriSelected(Uri link) {
    i.e(link, "link");
    // Deep links received after logout are ignored.
  }
  
}
