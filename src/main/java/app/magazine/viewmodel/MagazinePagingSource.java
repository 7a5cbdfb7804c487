/*
 * Paging factory for magazine cells that wraps another factory. Each create call takes a new
 * source from the original factory, which must be a PositionalDataSource, and wraps it in a
 * MagazineDataSource together with the page mapper and a loader that turns the key loader's map
 * into position-and-cell pairs.
 */
package app.magazine.viewmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.insert.Insert;
import e.a.a.grid.CellItem;

public final class MagazinePagingSource extends androidx.paging.DataSource.Factory<Integer, CellItem> {

    /**
     * Must return a Map with Insert keys and CellItem values; the casts in KeyMapLoader fail
     * otherwise.
     */
    public final Function0 keyLoader;
    public final androidx.paging.DataSource.Factory originalFactory;
    public final Function1 pageMapper;

    public MagazinePagingSource(androidx.paging.DataSource.Factory originalFactory, Function0 keyLoader, Function1 pageMapper) {
        this.originalFactory = originalFactory;
        this.keyLoader = keyLoader;
        this.pageMapper = pageMapper;
    }

    @Override
    public androidx.paging.DataSource<Integer, CellItem> create() {
        // A fresh original source per call matters because an invalidated DataSource cannot be
        // reused; the paging library asks the factory for a new one after invalidation.
        androidx.paging.DataSource source = this.originalFactory.create();
        Intrinsics.checkNotNullExpressionValue(source, "originalFactory.create()");
        androidx.paging.PositionalDataSource positionalSource = (androidx.paging.PositionalDataSource) source;
        // Pairs each insert's index with its cell
        final class KeyMapLoader extends Lambda<List<? extends Mixin<CellItem>>> implements Function0<List<? extends Mixin<CellItem>>> {
            KeyMapLoader() {
                super(0);
            }

            @Override
            public List<? extends Mixin<CellItem>> invoke() {
                // Calls keyLoader on every invocation, so each load sees the current map.
                Map map = (Map) MagazinePagingSource.this.keyLoader.invoke();
                ArrayList<Mixin<CellItem>> destination$iv$iv = new ArrayList<>();
                for (Object next : map.entrySet()) {
                    Map.Entry it = (Map.Entry) next;
                    Insert insert = (Insert) it.getKey();
                    CellItem cellItem = (CellItem) it.getValue();
                    Integer valueOf = insert.getIndex();
                    Mixin<CellItem> mixin;
                    // Inserts with a null index are skipped, and order follows the map's iteration
                    // order, e.g. {index 2 → cellA} gives [Mixin(2, cellA)].
                    if (valueOf != null) {
                        int intValue = valueOf;
                        mixin = new Mixin<>(intValue, cellItem);
                    } else {
                        mixin = null;
                    }
                    if (mixin != null) {
                        destination$iv$iv.add(mixin);
                    }
                }
                return destination$iv$iv;
            }
        }
        return new MagazineDataSource(
                positionalSource,
                new KeyMapLoader(),
                this.pageMapper
        );
    }

}
