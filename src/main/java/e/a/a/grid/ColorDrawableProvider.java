/*
 * Lazy initializer for the swipe background: it builds a ColorDrawable from the callback's
 * backgroundColor on first use, and SwipeActionCallback reuses that drawable afterwards.
 */
package e.a.a.grid;

import android.graphics.drawable.ColorDrawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ColorDrawableProvider extends Lambda implements Function0 {

  public ColorDrawableProvider(SwipeActionCallback swipe) {
    super(0);
    this.swipe = swipe;
  }

  @Override
  public Object invoke() {
    return new ColorDrawable(swipe.backgroundColor);
  }

  public final SwipeActionCallback swipe;
}
