package app.conversation.item;

import android.graphics.Typeface;

import kotlin.collections.MapsKt;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.TextStyle;
import app.core.model.ThemeConfig;
import app.core.model.Typography;

import java.util.Map;

import kotlin.Pair;

/**
 * Style for a conversation row. It shows an avatar and allows up to 4 lines.
 */
public final class ConversationCell extends CardStyle {

    public final boolean showAvatar;
    public final CellType cellType;
    public final int maxLines;

    public ConversationCell(ViewContext context, Map<String, ?> styleParams, ThemeConfig theme) {
        super(context, styleParams, null);
        this.maxLines = 4;
        this.showAvatar = true;
        this.cellType = CellType.CONVERSATION_ROW;
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Only the title (16) and body (12) fonts get size rules here.
        return MapsKt.mapOf(new Pair[]{new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.create(16.0F)), new Pair<>(StyleKey.BODY_FONT, Typography.Companion.create(12.0F))});
    }



    @Override
    public CellType getLayoutType() {
        return this.cellType;
    }

    public final TextStyle getMetaFont() {
        // resolveFont must return a Typeface first and a Number second. Any other types throw
        // ClassCastException on these casts.
        Pair font = this.getFont(StyleKey.META_FONT);
        return new TextStyle((Typeface) font.getFirst(), -1, ((Number) font.getSecond()).floatValue());
    }

}
