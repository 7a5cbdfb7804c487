/*
 * Component node for the notifications card, whose title badge is a live unread count from the
 * poll DAO, deduplicated and formatted by BadgeCountFormatter. Its source uses the NOTIFICATIONS
 * type. The constructor sets enabled to true, so the card always reports itself as scrollable.
 */
package app.agenda;

import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

public final class NotificationsCard extends ComponentNode {
  public final boolean enabled;
  public final LiveData<String> unreadBadge;

  public NotificationsCard(ViewContext parent) {
    super(parent);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    this.enabled = true;
    // Identical consecutive counts are dropped before formatting, so observers see an update only
    // when the number changes.
    LiveData distinct = androidx.lifecycle.Transformations.distinctUntilChanged(getDatabase().getPollDao().observeUnreadCount());
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(distinct, "Transformations.distinctUntilChanged(this)");
    LiveData map = androidx.lifecycle.Transformations.map(distinct, new BadgeCountFormatter()::apply);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(map, "Transformations.map(this) { transform(it) }");
    this.unreadBadge = map;
  }

  @Override
  public ContextParcelable getSource() {
    ViewContext parentNode = this.parent;
    return new ContextParcelable(ContextType.NOTIFICATIONS, null, parentNode != null ? parentNode.getSource() : null, shouldHideTabBar);
  }

  @Override
  public LiveData<String> getTitle2() {
    return unreadBadge;
  }

  @Override
  public boolean isScrollable() {
    return enabled;
  }

  // Shows the unread count capped at 99, or nothing when there is none.
  public static final class BadgeCountFormatter<I, O> implements androidx.arch.core.util.Function<I, O> {
    @Override
    public final O apply(I i) {
      String str = null;
      Integer num = (Integer) i;
      // Null, zero or negative counts give null, 5 gives "5", and 150 gives "99".
      if (num != null && num.intValue() > 0) {
        int intValue = num.intValue();
        str = String.valueOf(intValue > 99 ? 99 : intValue);
      }
      return (O) str;
    }
  }
}
