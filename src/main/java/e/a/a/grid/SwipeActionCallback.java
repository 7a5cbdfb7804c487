/*
 * Supports only left swipes and never moves items. The icon and background drawables are created
 * lazily by IconDrawableProvider and ColorDrawableProvider on first use, then reused for every
 * later frame. The tag check is applied in three places: getSwipeDirs returns no directions,
 * onChildDraw skips both the custom drawing and the default translation, and onSwiped skips the
 * callback.
 */
package e.a.a.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.model.Icon;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Swipe-to-left callback that draws a coloured background and an icon behind the
 * swiped item. Items tagged "swipeDisabled" are neither drawn nor swiped.
 */
public final class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {

  /**
   * Forces backgroundDrawable; the same ColorDrawable is given new bounds and drawn on each frame.
   */
  public final ColorDrawable getBackground() {
    return (ColorDrawable) this.backgroundDrawable.getValue();
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    Intrinsics.checkNotNullParameter(target, "target");
    // Drag-to-move is off: the constructor gives the base class no drag directions, and every move
    // is refused here.
    return false;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    Intrinsics.checkNotNullParameter(c, "c");
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    View itemView = viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
    if (!Intrinsics.areEqual(itemView.getTag(), "swipeDisabled")) {
      Drawable icon = (Drawable) this.iconDrawable.getValue();
      if (icon != null) {
        // Centres the icon vertically. Example: a 120-pixel row with a 48-pixel icon gives a
        // margin of 36, which is also the gap kept from the row's edge.
        int iconMargin = (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
        int top = itemView.getTop();
        int iconTop = top + (itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + icon.getIntrinsicHeight();
        if (dX > (float)0) {
          int iconLeft = itemView.getLeft() + iconMargin;
          icon.setBounds(iconLeft + icon.getIntrinsicWidth(), iconTop, itemView.getLeft() + iconMargin, iconBottom);
          this.getBackground().setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX + 0, itemView.getBottom());
        } else if (dX < (float)0) {
          // Left swipe: the icon sits iconMargin in from the right edge. The background covers
          // only the uncovered strip, e.g. right 1080 and dX -200 give 880 to 1080.
          int iconRight = itemView.getRight() - iconMargin;
          int iconLeft = iconRight - icon.getIntrinsicWidth();
          icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
          this.getBackground().setBounds(itemView.getRight() + (int)dX - 0, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else {
          // With no offset, the background is collapsed to empty bounds so the draw below paints
          // nothing.
          this.getBackground().setBounds(0, 0, 0, 0);
        }

        this.getBackground().draw(c);
        icon.draw(c);
      }

      // The default drawing translates the row by dX; it sits inside the tag check, so a tagged
      // row is not moved.
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override
  public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    if (Intrinsics.areEqual(viewHolder.itemView.getTag(), "swipeDisabled")) {
      return 0;
    }
    // Untagged rows get the directions from the constructor, which is left only.
    return super.getSwipeDirs(recyclerView, viewHolder);
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    View itemView = viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
    if (!Intrinsics.areEqual(itemView.getTag(), "swipeDisabled")) {
      // Hands the holder and the ItemTouchHelper direction to the caller-supplied function.
      this.onSwiped.invoke(viewHolder, direction);
    }
  }

  // Bit 4 of mask selects the default icon tint (-1).
  public SwipeActionCallback(Icon icon, Context context, int iconTint, int backgroundColor, Function2 onSwiped, int mask) {
    super(0, ItemTouchHelper.LEFT);
    Intrinsics.checkNotNullParameter(icon, "icon");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(onSwiped, "onSwipedCallback");
    // Example: mask 5 has the 4 bit set, so the tint becomes -1 whatever iconTint was passed; mask
    // 1 keeps the passed iconTint.
    int tint = (mask & 4) != 0 ? -1 : iconTint;
    this.icon = icon;
    this.context = context;
    this.iconTint = tint;
    this.backgroundColor = backgroundColor;
    this.onSwiped = onSwiped;
    // Both drawables are lazy, so the icon is loaded when a row is first drawn, not when the
    // callback is built.
    this.iconDrawable = kotlin.LazyKt.lazy(new IconDrawableProvider(this));
    this.backgroundDrawable = kotlin.LazyKt.lazy(new ColorDrawableProvider(this));
  }

  public final Icon icon;
  public final Context context;
  public final int iconTint;
  public final int backgroundColor;
  public final Function2<RecyclerView.ViewHolder, Integer, Unit> onSwiped;
  public final Lazy iconDrawable;
  public final Lazy backgroundDrawable;
}
