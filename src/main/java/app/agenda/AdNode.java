/*
 * Wraps one ad insert as a node in the view-context tree; the ad and the parent must both be
 * non-null.
 */
package app.agenda;

import app.insert.ad.AdInsert;

public final class AdNode extends ViewContext {
  public final AdInsert ad;

  public AdNode(AdInsert ad, ViewContext parent) {
    super(parent);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "ad");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    this.ad = ad;
  }
}
