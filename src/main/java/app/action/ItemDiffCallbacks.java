package app.action;

import e.a.a.grid.CellItem;

import kotlin.jvm.functions.Function2;

import unnamed.DiffCallbacks;

/** The differ callbacks of the article bricks list: those of every cell list (DiffCallbacks). */
public final class ItemDiffCallbacks {
    private ItemDiffCallbacks() {}

    public static final Function2<CellItem, CellItem, Boolean> ITEMS_SAME = DiffCallbacks.ITEMS_THE_SAME;
    public static final Function2<CellItem, CellItem, Boolean> CONTENTS_SAME = DiffCallbacks.CONTENTS_THE_SAME;
}
