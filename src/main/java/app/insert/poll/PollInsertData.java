package app.insert.poll;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.channel.model.Channel;
import app.insert.NamedInsert;
import app.json.JsonMapsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Insert data that controls whether and where a poll should be shown */
public class PollInsertData extends NamedInsert {
	@Override
	public String getTitle() {
		return (String) JsonMapsKt.valueAt(data, "title", false, 2).cast(String.class, false);
	}

	/** @return the insert's "config" object */
	public final Map<String, Object> getConfig() {
		return (Map<String, Object>) JsonMapsKt.valueAt(data, "config", false, 2).cast(Map.class, false);
	}

	/** @return the configured position matching the current channel, or the single configured position */
	public final Map<String, Object> findPosition() {
		ViewContext context = this.context;
		if (!(context instanceof ChannelContext)) context = null;
		ChannelContext context2 = (ChannelContext) context;
		Channel channel = context2 == null ? null : context2.channel;
		// String.valueOf turns a missing channel into "null". That string then matches only a
		// position whose channel is "null" or "*".
		String id = String.valueOf(channel == null ? null : channel.getId());
		List<Map<String, Object>> jsonList;
		Map config = getConfig();
		String positionsKey = "positions";
		if (config != null) {
			// When config has a positions list, the single "position" entry is never consulted,
			// even if no entry matches.
			jsonList = (List) JsonMapsKt.valueAt(config, positionsKey, false, 2)
					.cast(List.class, true);
		} else jsonList = null;

		// list of positions, each for a channel id or "*"
		if (jsonList != null) {
			Iterator<Map<String, Object>> motoIt = jsonList.iterator();
			while (motoIt.hasNext()) {
				Map<String, Object> it = motoIt.next();
				String channelIdsText = (String) JsonMapsKt.valueAt(it, "channel", false, 2)
						.cast(String.class, false);

				// The first match wins. "*" matches every channel, and an entry without a channel
				// string never matches.
				if (channelIdsText != null && (Intrinsics.areEqual(id, channelIdsText) || Intrinsics.areEqual(channelIdsText, "*"))) {
					return it;
				}
			}

			return null;
		}

		// single position
		Map<String, Object> config2 = getConfig();
		if (config2 != null) {
			return (Map<String, Object>) JsonMapsKt.valueAt(config2, "position", false, 2)
					.cast(Map.class, false);
		}

		return null;
	}

	/** @return zero-based index of the insert's position, or null if not specified */
	@Override
	public Integer getIndex() {
		Map<String,Object> config = findPosition();
		Integer value = null;
		if (config != null) {
			Integer integer = JsonMapsKt.valueAt(config, "index", false, 2).asInt();
			// The configured index is one-based. For example, index 3 becomes 2, and 0 or a
			// negative value is clamped to 0.
			value = integer == null ? null : integer.intValue() - 1;
		}
		if (value == null) return null;
		return value < 0 ? 0 : value;
	}

	/** @return the poll's questions */
	public final List<Map<String,Object>> getQuestions() {
		return (List<Map<String,Object>>) JsonMapsKt.valueAt(data, "questions", false, 2).cast(List.class, true);
	}

	/** @return whether the poll may be submitted, also after a previous submission */
	public final boolean allowsResubmission() {
		Map<String, Object> config = getConfig();
		Boolean allowMultiple = config != null ? (Boolean) JsonMapsKt.valueAt(config, "allowMultipleSubmissions", false, 2)
				.cast(Boolean.class, false) : null;

		// True if multiple submissions are allowed or the poll is not yet completed. A missing
		// flag counts as not allowed.
		return Intrinsics.areEqual(allowMultiple, Boolean.TRUE) || !isAlreadyCompleted();
	}

	public final boolean isAlreadyCompleted() {
		Boolean value = (Boolean) JsonMapsKt.valueAt(data, "alreadyCompleted", false, 2).cast(Boolean.class, false);
		return value == null ? false : value;
	}



	public PollInsertData(String field, Map<String, ? extends Object> data, ViewContext context) {
		super(field, data, context);
		Intrinsics.checkNotNullParameter(field, "field");
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
		this.formId = getInsertId();
	}

	/** The id of the form the answers are submitted to: the insert's own id. */
	public final Integer formId;

	@Override
	public boolean isPinned() {
		ViewContext viewContext = context;
		Object channel = viewContext instanceof ChannelContext ? viewContext : null;
		ChannelContext bc = (ChannelContext) channel;
		Channel channel2 = bc == null ? null : bc.channel;
		String id = String.valueOf(channel2 == null ? null : channel2.getId());
		Map<String, Object> position = findPosition();
		String key = "channel";
		String channelIdsText = position == null ? null
				: (String) JsonMapsKt.valueAt(position, key, false, 2).cast(String.class, false);
		// A positions entry returned by findPosition always matches here. So only a single
		// "position" without a matching channel string leaves the insert unpinned.
		Boolean found = channelIdsText == null ? null : Boolean.valueOf(Intrinsics.areEqual(id, channelIdsText)
				|| Intrinsics.areEqual(channelIdsText,"*"));
		return found == null ? false : found;
	}
}
