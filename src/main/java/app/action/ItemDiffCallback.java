/*
 * A DiffUtil item callback that answers both comparisons with the predicates stored on its
 * ItemConfig. A predicate that was never set raises UninitializedPropertyAccessException, which
 * names the missing property.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    public final ItemConfig config;

    public ItemDiffCallback(ItemConfig config) {
        this.config = config;
    }

    @Override // x.v.c.n.d
    public boolean areContentsTheSame(Object o1, Object o2) {
        kotlin.jvm.functions.Function2 contentsTheSame = this.config.contentsTheSame;
        if (contentsTheSame != null) {
            return (Boolean) contentsTheSame.invoke(o1, o2);
        }
        Intrinsics.throwUninitializedPropertyAccessException("areContentsTheSame");
        // Never reached; Java requires a throw here because the helper's signature doesn't show
        // that it always throws.
        throw null;
    }

    @Override // x.v.c.n.d
    public boolean areItemsTheSame(Object o1, Object o2) {
        kotlin.jvm.functions.Function2 itemsTheSame = this.config.itemsTheSame;
        if (itemsTheSame != null) {
            return (Boolean) itemsTheSame.invoke(o1, o2);
        }
        Intrinsics.throwUninitializedPropertyAccessException("areItemsTheSame");
        throw null;
    }
}
