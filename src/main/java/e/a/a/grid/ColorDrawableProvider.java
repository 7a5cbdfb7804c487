package e.a.a.grid;

import android.graphics.drawable.ColorDrawable;

import b0.u.b.a;
import b0.u.c.j;

public final class ColorDrawableProvider extends j implements a<ColorDrawable> {

  public ColorDrawableProvider(SwipeActionCallback swipe) {
    super(0);
    this.swipe = swipe;
  }

  @Override
  public Object c() {
    return new ColorDrawable(swipe.backgroundColor);
  }

  public final SwipeActionCallback swipe;
}
