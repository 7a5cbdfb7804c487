package app.action;

import b0.u.c.i;

public final class ItemDiffCallback extends x.v.c.n.d {
    public final ItemConfig config;

    public ItemDiffCallback(ItemConfig config) {
        this.config = config;
    }

    @Override // x.v.c.n.d
    public boolean a(Object o1, Object o2) {
        // contentsTheSame must be set on the config before diffing. When it is null, this method
        // never returns normally.
        b0.u.b.p contentsTheSame = this.config.contentsTheSame;
        if (contentsTheSame != null) {
            // A null result from the function throws when it is unboxed.
            return (Boolean) contentsTheSame.g(o1, o2);
        }
        i.l("areContentsTheSame");
        throw null;
    }

    @Override // x.v.c.n.d
    public boolean b(Object o1, Object o2) {
        b0.u.b.p itemsTheSame = this.config.itemsTheSame;
        if (itemsTheSame != null) {
            return (Boolean) itemsTheSame.g(o1, o2);
        }
        i.l("areItemsTheSame");
        throw null;
    }
}
