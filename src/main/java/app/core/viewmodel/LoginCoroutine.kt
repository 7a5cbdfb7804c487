package app.core.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.auth2.AuthManager
import app.auth2.awaitAuthCode
import kotlinx.coroutines.launch

fun LoginViewModel.login() {
    viewModelScope.launch {
        try {
            val code = chromeTabsGrant.awaitAuthCode()
            // The spinner starts only after authorization returns and is cleared on both success and
            // failure.
            loadingState.set(true)
            loginClient.login(code)
            // A refused code returns normally but stores no token: the screen keeps waiting for the next code.
            if (!loginStarted && (loginClient as AuthManager).isLoggedIn()) {
                loginStarted = true
                callback.onStop()
            }
        } catch (e: Throwable) {
            Log.w("Login", "Failed to perform login", e)
        }
        loadingState.set(false)
    }
}
