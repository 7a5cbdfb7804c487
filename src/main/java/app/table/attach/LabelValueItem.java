package app.table.attach;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import java.util.Objects;

/**
 * A read-only row of a label and its value (layout table_key_value_item). Sharing the debug info
 * reads the two texts of each such row.
 */
public class LabelValueItem extends TableItem {

    /** One text of the row. */
    public static final class Line {
        public final String text;

        public Line(String text) {
            this.text = text;
        }
    }

    public final Line label;
    public final Line value;
    /** Whether the row shows the info icon before its label. */
    public boolean withIcon;

    public LabelValueItem(TableKeyed key, String label, String value, TableController table) {
        super(key, table, null);
        this.label = new Line(label);
        this.value = new Line(value);
        titleData.set(label);
        subtitleData.set(value);
    }

    @Override
    public int getViewType() {
        return R.layout.table_key_value_item;
    }

    /** Rows are the same row when they carry the same label. */
    @Override
    public boolean isCompatibleWith(TableItem candidate) {
        return candidate instanceof LabelValueItem && Objects.equals(((LabelValueItem) candidate).label.text, label.text);
    }

    @Override
    public boolean isValidFor(TableItem candidate) {
        return candidate instanceof LabelValueItem && Objects.equals(((LabelValueItem) candidate).value.text, value.text)
                && Objects.equals(((LabelValueItem) candidate).label.text, label.text);
    }
}
