/*
 * Keeps the auth token under the authToken key in PreferencesStore and mirrors it into
 * tokenLiveData, which starts from the stored value and follows every setToken call.
 */
package app.auth2;

import app.core2.preferences.PreferencesStore;
import app.ui.util.UiHelpers;

import androidx.lifecycle.MutableLiveData;

public final class TokenStore {
  public final PreferencesStore preferencesStore;
  
  public MutableLiveData<String> tokenLiveData;

  public final String tokenKey = "authToken";

  public TokenStore(PreferencesStore preferencesStore) {
    this.preferencesStore = preferencesStore;
  
    tokenLiveData = new MutableLiveData<>();
    UiHelpers.assignLiveData(tokenLiveData, getToken());
  }

  /**
   * The current authToken, which represents a logged-in state.
   */
  public String getToken() {
    return preferencesStore.getString(tokenKey, null);
  }

  /**
   * Pass null to logout.
   */
  public void setToken(String token) {
    // The value is written to the store first, and then the live data receives the same value,
    // null included.
    preferencesStore.edit().putString(tokenKey, token).apply();
    UiHelpers.assignLiveData(tokenLiveData, token);
  }

}
