/*
 * Bundles the app components, the remote config and a condition evaluator into one platform
 * object, together with a holder for the application context and package manager.
 * ProfilePlatformBuilder is the assembly path. Given the remote config, it builds the evaluator
 * from that config, a login check, the user profile repository and the window size topic, and then
 * constructs the platform.
 */
package app.core2;

import app.auth2.AuthManager;

import app.config.RemoteConfig;

import app.core.AppComponents;

public final class ProfilePlatform {
  public final AppComponents app;
  public final RemoteConfig remoteConfig;
  public final ConditionEvaluator conditions;
  /** The application context and package manager of the app's components. */
  public final PlatformContext context;

  public ProfilePlatform(AppComponents app, RemoteConfig remoteConfig, ConditionEvaluator conditions) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "app");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(conditions, "conditions");

    this.app = app;
    this.remoteConfig = remoteConfig;
    this.conditions = conditions;
    // getApplicationContext ties the holder to the application rather than to whichever context
    // the components carry.
    this.context = new PlatformContext(app.context.getApplicationContext(), app.packageManager);
  }

  public static final class PlatformContext {
    public final android.content.Context applicationContext;
    public final android.content.pm.PackageManager packageManager;

    public PlatformContext(android.content.Context applicationContext, android.content.pm.PackageManager packageManager) {
      this.applicationContext = applicationContext;
      this.packageManager = packageManager;
    }
  }

  public static final class ProfilePlatformBuilder {
    public final AppComponents appComponents;

    public ProfilePlatformBuilder(AppComponents appComponents) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appComponents, "appComponents");

      this.appComponents = appComponents;
    }

    public final ProfilePlatform build(RemoteConfig remoteConfig) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");

      AppComponents app = appComponents;
      ConditionEvaluator conditions = new ConditionEvaluator(remoteConfig,
        new IsLoggedInReference(app.authenticationClient),
        app.userProfileRepository,
        app.windowSizeTopic
      );

      return new ProfilePlatform(app, remoteConfig, conditions);
    }

    public static final class IsLoggedInReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        // The stored receiver is the auth client passed to the constructor, and each invoke calls
        // isLoggedIn on it.
        return ((AuthManager) receiver).isLoggedIn();
      }

      public IsLoggedInReference(AuthManager authManager) {
        super(0, authManager, AuthManager.class, "isLoggedIn", "isLoggedIn()Z", 0);
      }
    }
  }
}
