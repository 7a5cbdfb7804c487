/*
 * Generic component node whose source carries the COMPONENT type, no payload and the parent's
 * source, so subclasses inherit a source chained to the parent.
 */
package app.agenda;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

public class ComponentNode extends ViewContext {
  public ComponentNode(ViewContext parent) {
    super(parent);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
  }

  @Override
  public ContextParcelable getSource() {
    ViewContext parentNode = this.parent;
    return new ContextParcelable(ContextType.COMPONENT, null, parentNode != null ? parentNode.getSource() : null, shouldHideTabBar);
  }
}
