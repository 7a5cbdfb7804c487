/*
 * Style for the agenda container, reporting layout type AGENDA with a LIST overlay layout. It also
 * gives two spacing values read from the overrides. When those keys are absent, the vertical gap
 * defaults to 1 and the right-edge padding to 8.
 */
package app.agenda2;

import app.agenda.ViewContext;
import app.channel.empty.EmptyChannelState;
import app.core.model.CellType;
import app.core.model.StyleKey;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AgendaStyle extends EmptyChannelState {
    public AgendaStyle(ViewContext context, Map<String, ? extends Object> overrides) {
        super(context, overrides);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public CellType getLayoutType() {
        return CellType.AGENDA;
    }

    @Override
    public CellType getOverlayLayout() {
        return CellType.LIST;
    }

    @Override
    public float getVerticalGap() {
        Float f = getFloat(StyleKey.VERTICAL_GAP);
        // Only an unset key gives the default, so an override of 0 gives a gap of 0, not 1.
        return f != null ? f.floatValue() : 1.0f;
    }

    @Override
    public float getRightEdgePadding() {
        Float f = getFloat(StyleKey.RIGHT_EDGE_PADDING);
        return f != null ? f.floatValue() : 8.0f;
    }
}
