/*
 * Top of the view-context tree. It is built with no parent and holds the platform, so its source
 * has the ROOT type and no parent source, which ends the chain of parent sources.
 */
package app.agenda;

import app.core2.ProfilePlatform;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

public final class RootNode extends ViewContext {
  public final ProfilePlatform platform;

  public RootNode(ProfilePlatform platform) {
    super(null);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platform, "platform");
    this.platform = platform;
  }

  /** The locale dates and texts are shown in (the configuration's, see RemoteConfig.getLocale). */
  public java.util.Locale getLocale() {
    return getScreenState().getLocale();
  }

  @Override
  public ContextParcelable getSource() {
    return new ContextParcelable(ContextType.ROOT, null, null, shouldHideTabBar);
  }
}
