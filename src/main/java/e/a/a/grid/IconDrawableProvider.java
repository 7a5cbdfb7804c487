package e.a.a.grid;

import android.graphics.drawable.Drawable;

import b0.u.b.a;
import b0.u.c.j;

public final class IconDrawableProvider extends j implements a<Drawable> {

  public IconDrawableProvider(SwipeActionCallback swipe) {
    super(0);
    this.swipe = swipe;
  }

  @Override
  public Object c() {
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
