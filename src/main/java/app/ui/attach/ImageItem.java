package app.ui.attach;

import java.util.Map;
import java.util.Objects;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

/** A row that shows the image at [imageUrl] (layout table_image_item). */
public class ImageItem extends TableItem {
	public final String imageUrl;

	public ImageItem(TableKeyed key, String imageUrl, Map<String, ?> values, TableController table) {
		super(key, table, values);
		this.imageUrl = imageUrl;
	}

	/** Mask bits 1, 2 and 4 null the key, the url and the values. */
	public ImageItem(TableKeyed key, String imageUrl, Map<String, ?> values, TableController table, int mask) {
		this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : imageUrl, (mask & 4) != 0 ? null : values, table);
	}

	@Override
	public int getViewType() {
		return R.layout.table_image_item;
	}

	@Override
	public boolean isCompatibleWith(TableItem candidate) {
		return candidate instanceof ImageItem && Objects.equals(key, candidate.key);
	}

	/** A row shows the same when it shows the same image. */
	@Override
	public boolean isValidFor(TableItem candidate) {
		return candidate instanceof ImageItem && Objects.equals(imageUrl, ((ImageItem) candidate).imageUrl);
	}
}
