/*
 * Lazy initializer for the swipe icon: it loads the callback's icon as a drawable through its
 * context and tints it with iconTint. When loading gives no drawable, the result is null and
 * onChildDraw draws neither background nor icon.
 */
package e.a.a.grid;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconDrawableProvider extends Lambda implements Function0 {

  public IconDrawableProvider(SwipeActionCallback swipe) {
    super(0);
    this.swipe = swipe;
  }

  @Override
  public Object invoke() {
    Drawable d = swipe.icon.createIconRef().loadDrawable(swipe.context);
    if (d != null) {
      d.setTint(swipe.iconTint);
    } else {
      d = null;
    }
    return d;
  }

  public final SwipeActionCallback swipe;
}
