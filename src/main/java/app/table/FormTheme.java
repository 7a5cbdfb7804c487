/*
 * Card style for form cells: the layout type is always CellType.FORM and the column count is 2.
 * createSizeRules gives the body, meta and title fonts three Typography sizes each, and the body
 * and title text styles pair a font key with its colour key through the inherited buildTextStyle.
 */
package app.table;

import app.agenda.RootNode;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.TextStyle;
import app.core.model.Typography;

import java.util.Map;

public class FormTheme extends CardStyle {
    public final int columnCount;
    public final CellType style;

    public FormTheme(RootNode context, Map<String, ? extends Object> values)  {
        super(context, values, null);
        this.style = CellType.FORM;
        this.columnCount = 2;
    }

    /**
     * TableController.createTheme uses this constructor. It hands CardStyle null values whatever
     * map is passed in.
     */
    public FormTheme(RootNode context, Map values, int i)  {
        super(context, null, null);
        if ((i & 2) != 0) {
            values = null;
        }
        this.style = CellType.FORM;
        this.columnCount = 2;
    }

    @Override
    public CellType getLayoutType()  {
        return this.style;
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules()  {
        kotlin.Pair[] gs = new kotlin.Pair[3];
        // Body and title share the same sizes, while meta is smaller at each of the three steps.
        gs[0] = new kotlin.Pair<>(StyleKey.BODY_FONT, new Typography(10.0F, 14.0F, 16.0F));
        gs[1] = new kotlin.Pair<>(StyleKey.META_FONT, new Typography(8.0F, 10.0F, 12.0F));
        gs[2] = new kotlin.Pair<>(StyleKey.TITLE_FONT, new Typography(10.0F, 14.0F, 16.0F));
        return kotlin.collections.MapsKt.mapOf(gs);
    }

    public int columnCount() {
        return this.columnCount;
    }

    public final TextStyle getBodyStyle()  {
        return buildTextStyle(StyleKey.BODY_FONT, StyleKey.BODY_TEXT_COLOR);
    }

    public final TextStyle getTitleStyle()  {
        return buildTextStyle(StyleKey.TITLE_FONT, StyleKey.TITLE_TEXT_COLOR);
    }
}
