package app.ui.attach;

import java.util.Map;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

/**
 * A row of stars (layout table_rating_item): [scale] stars (the bar's default when null), of which
 * [rating] are chosen; the bar writes the user's choice back through {@link #onRatingChanged}.
 */
public class RatingItem extends TableItem {
	public float rating;
	public final Integer scale;

	public RatingItem(TableKeyed key, float rating, Integer scale, String title, Map<String, ?> values, TableController table) {
		super(key, table, values);
		this.rating = rating;
		this.scale = scale;
		titleData.set(title);
	}

	/** Mask bits 1, 2 and 4 null the key, zero the rating and null the scale; bits 8 and 16 null the title and values. */
	public RatingItem(TableKeyed key, float rating, Integer scale, String title, Map<String, ?> values, TableController table, int mask) {
		this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? 0f : rating, (mask & 4) != 0 ? null : scale,
				(mask & 8) != 0 ? null : title, (mask & 16) != 0 ? null : values, table);
	}

	public void onRatingChanged(float rating) {
		this.rating = rating;
	}

	@Override
	public int getViewType() {
		return R.layout.table_rating_item;
	}

	@Override
	public boolean isCompatibleWith(TableItem candidate) {
		return this == candidate;
	}

	@Override
	public boolean isValidFor(TableItem candidate) {
		return candidate instanceof RatingItem && ((RatingItem) candidate).rating == rating;
	}
}
