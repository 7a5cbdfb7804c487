package app.content.polls;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.StyleKey;
import app.table.FormTheme;
import app.ui.Coroutines;

import java.util.Map;

public final class PollColorStyle extends FormTheme {

    public PollColorStyle(ViewContext viewContext) {
        super(viewContext.getRootContext(), null, 2);
        Intrinsics.checkNotNullParameter(viewContext, "context");
    }

    @Override // app.table.FormTheme
    public Map<StyleKey, StyleKey> createFontAliases() {
        // The text background key is mapped onto the background color key, so both resolve to the
        // same color.
        return Coroutines.mapOf(new Pair<>(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.BACKGROUND_COLOR));
    }

    @Override // app.table.FormTheme
    public int columnCount() {
        return 0;
    }
}
