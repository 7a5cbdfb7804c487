/*
 * Collection node for the birthdays list; its title badge is a live count of profiles whose
 * birthday is today. The constructor subscribes to the collection's profile list from the tag DAO,
 * drops repeated equal emissions and maps each list through the formatter. The badge, the scroll
 * flag and the localized key then reach the view through the overridden getters.
 */
package app.agenda;

import androidx.lifecycle.LiveData;

import app.channel.dao.ProfileDaoImpl;

import app.channel.model.Profile2;

import app.channel.model.ProfileCollection;

import app.i18n.StringKey;

import java.util.Collection;
import java.util.List;

public final class BirthdaysNode extends CollectionNode {
  public final LiveData<String> birthdayCount;
  public final boolean showAll;

  public BirthdaysNode(ProfileCollection collection, ViewContext parent, boolean showAll) {
    super(collection, parent);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "collection");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    this.showAll = showAll;
    // distinctUntilChanged stops recounting when the DAO emits a list equal to the previous one.
    LiveData distinct = androidx.lifecycle.Transformations.distinctUntilChanged(((ProfileDaoImpl) getDatabase().getTagDao()).getCollectionFlow(collection.getId()));
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(distinct, "Transformations.distinctUntilChanged(this)");
    LiveData map = androidx.lifecycle.Transformations.map(distinct, new BirthdayCountFormatter()::apply);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(map, "Transformations.map(this) { transform(it) }");
    this.birthdayCount = map;
  }

  @Override
  public LiveData<String> getTitle2() {
    return this.birthdayCount;
  }

  @Override
  public boolean isScrollable() {
    return this.showAll;
  }

  @Override
  public String getKey() {
    return getRootContext().getHistory().getString(StringKey.BIRTHDAYS_TITLE);
  }

  // Counts today's birthdays, capped at 99, or nothing when there is none.
  public static final class BirthdayCountFormatter<I, O> implements androidx.arch.core.util.Function<I, O> {
    @Override
    public final O apply(I i) {
      List<Profile2> list = (List) i;
      boolean z = list instanceof Collection;
      int i2 = 0;
      if (!z || !list.isEmpty()) {
        for (Profile2 profile2 : list) {
          if (profile2.hasBirthdayToday()) {
            i2++;
            if (i2 < 0) {
              throw new ArithmeticException("Count overflow has happened.");
            }
          }
        }
      }
      // Examples: three birthdays today give "3", 150 give "99", and none or an empty list give
      // null, so no badge shows.
      int min = Math.min(i2, 99);
      if (min > 0) {
        return (O) String.valueOf(min);
      }
      return null;
    }
  }
}
