/*
 * Builds the ordered map of inserts to grid cells for a magazine view model. It joins the
 * repository's inserts with the owner's channels, keeps each non-null insert that has an index and
 * converts to a cell, sorts the pairs by index and returns them as a map.
 */
package app.magazine.viewmodel;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.insert.Insert;
import e.a.a.grid.CellItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ArticleMapLoader extends Lambda<Map<Insert, ? extends CellItem>> implements Function0<Map<Insert, ? extends CellItem>> {
    public final MagazineViewModel owner;

    public ArticleMapLoader(MagazineViewModel owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Map<Insert, ? extends CellItem> invoke() {
        // Repository inserts come first, and sortedWith is stable, so among equal indexes they
        // stay ahead of channels.
        List p1 = kotlin.collections.CollectionsKt.plus(this.owner.repository.getInserts(), this.owner.channels);
        Collection destination$iv$iv = new ArrayList();
        Iterator iterator$iv$iv = p1.iterator();
        while (iterator$iv$iv.hasNext()) {
            Object element = iterator$iv$iv.next();
            Insert it = (Insert) element;
            if ((it != null ? it.getIndex() : null) != null) {
                destination$iv$iv.add(element);
            }
        }
        List<Insert> $this$mapNotNull$iv2 = (List) destination$iv$iv;
        Collection destination$iv$iv2 = new ArrayList();
        for (Insert it2 : $this$mapNotNull$iv2) {
            CellItem cell;
            Pair pair;
            if (it2 != null && (cell = it2.toCell()) != null) {
                pair = new Pair<>(it2, cell);
            } else {
                pair = null;
            }
            if (pair != null) {
                destination$iv$iv2.add(pair);
            }
        }
        // toMap keeps the sorted order; if an insert key appears twice, the later cell replaces
        // the earlier one but the key keeps its first position. E.g. indexes 4, null and 1 give
        // entries for 1, then 4.
        return kotlin.collections.MapsKt.toMap(kotlin.collections.CollectionsKt.sortedWith((List) destination$iv$iv2, new ArticleComparator<>()));
    }
}
