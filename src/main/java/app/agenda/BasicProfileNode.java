/*
 * Node for a profile content item. Its source records the DEEPLINK type, the profile as payload
 * and the parent's source, which chains up through the ancestors.
 */
package app.agenda;

import app.channel.items.ContentItem;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

public final class BasicProfileNode extends ViewContext {
  public final ContentItem profile;

  public BasicProfileNode(ContentItem profile, ViewContext parent) {
    super(parent);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profile, "profile");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    this.profile = profile;
  }

  @Override
  public ContextParcelable getSource() {
    ViewContext parentNode = this.parent;
    return new ContextParcelable(ContextType.DEEPLINK, profile, parentNode != null ? parentNode.getSource() : null, shouldHideTabBar);
  }
}
