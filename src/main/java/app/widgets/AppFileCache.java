package app.widgets;

import android.content.Context;

import app.config.EncryptedFileCache;

import b0.u.c.i;

import java.io.File;

/**
 * Adds no behaviour of its own; everything comes from EncryptedFileCache.
 */
public final class AppFileCache extends EncryptedFileCache {
  public AppFileCache(Context appContext, File file) {
    super(appContext, file);
    i.e(appContext, "appContext");
    i.e(file, "file");
  }
}
