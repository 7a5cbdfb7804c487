package app.core.viewmodel;

import android.content.res.AssetManager;

import kotlin.jvm.internal.Intrinsics;

import app.core.AppComponents;
import app.core.CoreApplicationModel;
import app.core.LoginCallback;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * ViewModelFactory for providing instances of [LoginViewModel]
 * @param coreViewModel CoreApplicationModel
 * @param application AppComponents
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final CoreApplicationModel coreViewModel;
    public final AppComponents application;

    /**
     * Constructor for ViewModelFactory
     * @param coreViewModel CoreApplicationModel whose listener is passed to LoginViewModel
     * @param application AppComponents with all dependencies
     */
    public ViewModelFactory(final CoreApplicationModel coreViewModel, final AppComponents application) {
        Intrinsics.checkNotNullParameter(coreViewModel, "coreViewModel");
        Intrinsics.checkNotNullParameter(application, "application");
        this.coreViewModel = coreViewModel;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(final Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        AssetManager assets = this.application.context.getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "application.applicationContext.assets");
        // Each call builds a new instance from the application's dependencies and the core model's
        // login listener.
        LoginViewModel loginViewModel = new LoginViewModel(this.application.chromeTabsAuthorizationGrant, this.application.authenticationClient, loginListener(this.coreViewModel.getLoginCallback(), this.application.authenticationClient), this.application.remoteConfigClient, assets);
        return (T)loginViewModel;
    }

    /**
     * The login screen's listener, handing on to the core model's login callback: a login that
     * starts (the user is logged in) succeeded; one that stops (the code was exchanged) succeeded
     * when a token is stored, else failed.
     */
    private static LifecycleListener loginListener(final LoginCallback callback, final app.auth2.AuthManager auth) {
        return new LifecycleListener() {
            @Override
            public void onStart() {
                callback.onLoginSucceeded();
            }

            @Override
            public void onStop() {
                if (auth.isLoggedIn()) callback.onLoginSucceeded(); else callback.onLoginFailed();
            }
        };
    }
}
