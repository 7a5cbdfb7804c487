/*
 * Base grid cell for cells that display an Insert. The grid's diffing uses its two checks:
 * isSameAs compares whole data maps, and hasSameContent compares only the inserts' indices.
 */
package app.insert;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import e.a.a.grid.CellItem;

import java.util.Map;

public abstract class InsertCell extends CellItem {
	public final Insert insert;

	public InsertCell(Insert insert, ViewContext context, Map<String, ? extends Object> params) {
		super(context, params);
		Intrinsics.checkNotNullParameter(insert, "insert");
		Intrinsics.checkNotNullParameter(context, "context");
		this.insert = insert;
	}

	/**
	 * Style params come from the insert's own "params" map.
	 */
	public InsertCell(Insert insert, ViewContext context) {
		this(insert, context, insert.getParams());
	}

	@Override
	public boolean hasSameContent(CellItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		if (!(other instanceof InsertCell)) return false;

		// Indices come through getInsert, so overrides such as AdInsert's page-based index apply.
		// Two cells whose indices are both null count as equal.
		Integer lhsIndex = getInsert().getIndex();
		Integer rhsIndex = ((InsertCell) other).getInsert().getIndex();

		return Intrinsics.areEqual(lhsIndex, rhsIndex);
	}

	@Override
	public boolean isSameAs(CellItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		if (!(other instanceof InsertCell)) return false;

		// Uses map equality of the full data, so any changed key or value makes the cells
		// different items.
		return Intrinsics.areEqual(getInsert().data, ((InsertCell) other).getInsert().data);
	}

	/**
	 * Subclasses override this to return a more specific insert; AdInsertCell returns its
	 * AdInsert.
	 */
	public Insert getInsert() {
		return this.insert;
	}
}
