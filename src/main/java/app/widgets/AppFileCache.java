package app.widgets;

import android.content.Context;

import app.config.EncryptedFileCache;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Adds no behaviour of its own; everything comes from EncryptedFileCache.
 */
public final class AppFileCache extends EncryptedFileCache {
  public AppFileCache(Context appContext, File file) {
    super(appContext, file);
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(file, "file");
  }

  // WidgetsClient and CoreApplicationModel read, write and test the widgets file by these names.
  public final String read() {
    return readFile();
  }

  public final void write(String content) {
    writeFile(content);
  }

  public final boolean exists() {
    return fileExists();
  }
}
