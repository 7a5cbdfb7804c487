package app.core2;

/**
 * Callbacks for a change of the selected index and for a retry request.
 */
public interface ProfileListener {
  void onIndexChanged(int index);
  void onRetry();
}
