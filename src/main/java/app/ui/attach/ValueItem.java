package app.ui.attach;

import android.view.View;

import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A read-only row of the profile detail: the field's title and its value. With a tap handler the
 * value can be tapped (to dial a number or write an e-mail); the handler gets the tapped view and
 * the value.
 */
public class ValueItem extends TableItem {
    public final String title;
    public final String value;
    public final Function2<View, String, Unit> tapHandler;

    public ValueItem(TableKeyed key, String title, String value, TableController table, Map<String, ?> values,
            Function2<View, String, Unit> tapHandler) {
        super(key, table, values);
        this.title = title;
        this.value = value;
        this.tapHandler = tapHandler;
        titleData.set(title);
        subtitleData.set(value);
    }

    /** Mask bits 1 and 16 null the key and the values. */
    public ValueItem(TableKeyed key, String title, String value, TableController table, Map<String, ?> values,
            Function2<View, String, Unit> tapHandler, int mask) {
        this((mask & 1) != 0 ? null : key, title, value, table, (mask & 16) != 0 ? null : values, tapHandler);
    }

    /** Whether a tap on the row does something. */
    public boolean isTappable() {
        return tapHandler != null;
    }

    public void onClick(View view) {
        if (tapHandler != null) {
            tapHandler.invoke(view, value);
        }
    }

    @Override
    public int getViewType() {
        return R.layout.row_profile_contact_info_item;
    }

    /** Rows are the same row when they have the same title. */
    @Override
    public boolean isCompatibleWith(TableItem candidate) {
        return candidate instanceof ValueItem && Objects.equals(title, ((ValueItem) candidate).title);
    }

    /** A row shows the same when its value is the same. */
    @Override
    public boolean isValidFor(TableItem candidate) {
        return candidate instanceof ValueItem && Objects.equals(value, ((ValueItem) candidate).value);
    }
}
