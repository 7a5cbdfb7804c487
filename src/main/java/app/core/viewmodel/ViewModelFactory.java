package app.core.viewmodel;

import android.content.res.AssetManager;

import b0.u.c.i;

import app.core.AppComponents;
import app.core.CoreApplicationModel;

import x.r.o0;
import x.r.q0;

/**
 * ViewModelFactory for providing instances of [LoginViewModel]
 * @param coreViewModel CoreApplicationModel
 * @param application AppComponents
 */
public final class ViewModelFactory implements q0.b {

    public final CoreApplicationModel coreViewModel;
    public final AppComponents application;

    /**
     * Constructor for ViewModelFactory
     * @param coreViewModel CoreApplicationModel whose listener is passed to LoginViewModel
     * @param application AppComponents with all dependencies
     */
    public ViewModelFactory(final CoreApplicationModel coreViewModel, final AppComponents application) {
        i.e(coreViewModel, "coreViewModel");
        i.e(application, "application");
        this.coreViewModel = coreViewModel;
        this.application = application;
    }

    @Override
    public <T extends o0> T a(final Class<T> modelClass) {
        i.e(modelClass, "modelClass");
        AssetManager assets = this.application.applicationContext.getAssets();
        i.d(assets, "application.applicationContext.assets");
        // Each call builds a new instance from the application's dependencies and the core model's
        // login listener.
        LoginViewModel loginViewModel = new LoginViewModel(this.application.loginLauncher, this.application.authManager, this.coreViewModel.loginListener, this.application.remoteConfigClient, assets);
        return (T)loginViewModel;
    }
}
