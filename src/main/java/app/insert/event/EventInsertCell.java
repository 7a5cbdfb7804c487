/*
 * Builds the channel cell for an event insert: createViewModel wraps the channel context and the
 * cell's style params in an EventInsertCellItem, and getViewType reports the header-insert layout
 * resource fixed in the constructor.
 */
package app.insert.event;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ChannelContext;
import app.core.model.CardStyle;
import app.ui.channel.EventChannelCell;

import com.renmetix.uprevent.R;

import java.util.Map;

public final class EventInsertCell extends EventChannelCell {
	public final int layoutRes;

	@Override
	public CardStyle createViewModel() {
		return new EventInsertCellItem(channelContext, getStyleParams());
	}

	@Override
	public int getViewType() {
		return layoutRes;
	}

	public EventInsertCell(ChannelContext context, Map<String, ? extends Object> styleParams) {
		super(context, styleParams);
		Intrinsics.checkNotNullParameter(context, "context");
		this.layoutRes = R.layout.cell_event_header_insert;
	}
}
