package app.core2;

/**
 * Callbacks of an upload's or a download's progress (in percent) and of its end.
 */
public interface ProgressListener {
  void onProgress(int percent);
  void onFinished();
}
