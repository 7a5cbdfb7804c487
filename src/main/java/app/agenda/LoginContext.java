package app.agenda;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import java.util.Objects;

/**
 * Context of a screen that needs the signed-in user, such as the messenger. Its source carries no
 * payload, only the parent's source and the tab bar flag.
 */
public final class LoginContext extends ViewContext {
  public LoginContext(ViewContext parent) {
    super(Objects.requireNonNull(parent, "parent"));
  }

  @Override
  public ContextParcelable getSource() {
    ViewContext parentNode = getParent();
    return new ContextParcelable(ContextType.LOGIN, null, parentNode != null ? parentNode.getSource() : null, getShouldHideTabBar());
  }
}
