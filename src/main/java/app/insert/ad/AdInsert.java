/*
 * An ad insert with the field name "ads". It reads its id eagerly and defers every other lookup
 * into its data to Kotlin lazies computed on first use. The portrait and landscape AdInfo come
 * from their submaps, and the click URI prefers the portrait action and falls back to the
 * landscape one. The targeting map feeds three derived values: the inline flag, a zero-based page
 * index that getIndex returns, and a channel match that isPinned returns. toCell wraps the insert
 * in an AdInsertCell with an AdNode context.
 */
package app.insert.ad;

import android.util.Size;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.HttpUrl;

import app.agenda.AdNode;
import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import e.a.a.grid.CellItem;
import app.channel.model.Channel;
import app.insert.InsertType;
import app.insert.NamedInsert;
import app.json.JsonMapsKt;
import kotlin.LazyKt;

import java.util.List;
import java.util.Map;

public final class AdInsert extends NamedInsert {
	public final InsertType adType;
	public final Integer adId;
	/**
	 * True only for AD_PLUGIN, the other ad type create routes here.
	 */
	public final boolean plugin;

	public final kotlin.Lazy portraitLazy;
	public final kotlin.Lazy landscapeLazy;
	public final kotlin.Lazy adUriLazy;
	public final kotlin.Lazy targetingLazy;
	public final kotlin.Lazy inlineLazy;
	public final kotlin.Lazy pageIndexLazy;
	public final kotlin.Lazy matchesChannelLazy;
	public final kotlin.Lazy sizeLazy;

	/**
	 * Static accessor for the targeting lazy, used by the lazies that read targeting.
	 */
	public static final Map getTargeting(AdInsert adInsert) {
		return (Map) adInsert.targetingLazy.getValue();
	}

	@Override
	public CellItem toCell() {
		return new AdInsertCell(this, new AdNode(this, context));
	}

	public AdInsert(
			Map<String, ? extends Object> data,
			ViewContext context,
			InsertType adType
	) {
		super("ads", data, context);

		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(adType, "type");
		this.adType = adType;
		// The ad id is read as a number or as text. A non-numeric text id makes parseInt throw
		// out of this constructor.
		Object rawId = JsonMapsKt.findValue(data, "id", false, 2).castTo(Object.class, false);
		// For example, 7.9 gives 7 and "15" gives 15. A missing id leaves adId null.
		this.adId = rawId instanceof Number ? Integer.valueOf(((Number) rawId).intValue())
				: rawId != null ? Integer.valueOf(Integer.parseInt(rawId.toString())) : null;
		this.plugin = adType == InsertType.AD_PLUGIN;

		// Its result is null in every case. It only evaluates the size list.
		final class AdSizeLoader extends Lambda<Size> implements kotlin.jvm.functions.Function0<Size> {
			public final Map data;

			@Override
			public final Size invoke() {
				List sizeList =
						JsonMapsKt.findValue(this.data, "size", false, 2).castTo(List.class, true);

				// the size is parsed but not kept
				if (sizeList != null && !sizeList.isEmpty() && sizeList.size() == 2) {
					new Size(((Number) sizeList.get(0)).intValue(), ((Number) sizeList.get(1))
							.intValue());
				}
				return null;
			}

			public AdSizeLoader(Map data) {
				super(0);
				this.data = data;
			}
		}

		this.sizeLazy = LazyKt.lazy(new AdSizeLoader(data));

		// Orientation 1 reads "portrait" and 0 reads "landscape". These are the only values this
		// constructor passes.
		final class AdInfoLoader extends Lambda<AdInfo> implements kotlin.jvm.functions.Function0<AdInfo> {
			private final Object data;
			private final int orientation;

			@Override
			public final AdInfo invoke() {
				Map map;
				switch (orientation) {
					case 0:
						map = JsonMapsKt.findValue((Map) data, "landscape", false, 2)
								.castTo(Map.class, true);
						return map != null ? AdInfo.parse(map) : null;
					case 1:
						map = JsonMapsKt.findValue((Map) data, "portrait", false, 2)
								.castTo(Map.class, true);
						return map != null ? AdInfo.parse(map) : null;
					default:
						// Throwing null raises a NullPointerException for any other orientation.
						throw null;
				}
			}

			public AdInfoLoader(int orientation, Object data) {
				super(0);
				this.orientation = orientation;
				this.data = data;
			}
		}

		this.portraitLazy = LazyKt.lazy(new AdInfoLoader(1, data));
		this.landscapeLazy = LazyKt.lazy(new AdInfoLoader(0, data));

		// Uses the portrait action when it parses as an HttpUrl. Otherwise it returns the
		// landscape action's parse result, which is null for text that is not an http or https
		// URL.
		final class AdUriLoader extends Lambda<HttpUrl> implements kotlin.jvm.functions.Function0<HttpUrl> {

			@Override
			public final HttpUrl invoke() {
				AdInfo portraitInfo = getPortraitInfo();

				if (portraitInfo != null) {
					String action = portraitInfo.action;

					if (action != null) {
						HttpUrl uri = okhttp3.HttpUrl.parse(action);

						if (uri != null) {
							return uri;
						}
					}
				}

				AdInfo landscapeInfo = (AdInfo) AdInsert.this.landscapeLazy.getValue();
				if (landscapeInfo != null) {
					String action2 = landscapeInfo.action;
					if (action2 != null) {
						return okhttp3.HttpUrl.parse(action2);
					}
				}

				return null;
			}

			public AdUriLoader() {
				super(0);
			}
		}

		this.adUriLazy = LazyKt.lazy(new AdUriLoader());

		// Any exception during the lookup yields null targeting, and the lazies below then treat
		// targeting as absent.
		final class AdTargetingLoader extends Lambda<Map<String, ?>> implements kotlin.jvm.functions.Function0<Map<String, ?>> {
			public final Map data;

			@Override
			public final Map<String, ?> invoke() {
				try {
					return (Map<String, ?>) JsonMapsKt.findValue(this.data, "targeting", false, 2)
							.castTo(Map.class, true);
				} catch (Throwable e) {
					return null;
				}
			}

			public AdTargetingLoader(Map data) {
				super(0);
				this.data = data;
			}
		}

		this.targetingLazy = LazyKt.lazy(new AdTargetingLoader(data));

		final class InlineCheck extends Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {

			@Override
			public final Boolean invoke() {
				Map targeting = AdInsert.getTargeting(AdInsert.this);

				// Exactly "inline" under targeting "type" gives true. A missing targeting map or
				// type gives false.
				return Intrinsics.areEqual(targeting != null ? (String) JsonMapsKt.findValue(targeting, "type", false, 2)
						.castTo(String.class, true) : null, "inline");
			}

			public InlineCheck() {
				super(0);
			}
		}

		this.inlineLazy = LazyKt.lazy(new InlineCheck());

		final class PageIndexLoader extends Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {

			@Override
			public final Integer invoke() {
				Map targeting = AdInsert.getTargeting(AdInsert.this);
				Integer pageNum = targeting != null ?
						JsonMapsKt.findValue(targeting, "page", false, 2).asInt() : null;
				// Targeting "page" is one-based and the index is zero-based, clamped at 0. Page 3
				// gives 2, page 0 gives 0, and a missing page gives null.
				Number index = pageNum != null ? pageNum.intValue() - 1 : null;
				return index != null ? (index.intValue() >= 0 ? index.intValue() : 0) : null;
			}

			public PageIndexLoader() {
				super(0);
			}
		}

		this.pageIndexLazy = LazyKt.lazy(new PageIndexLoader());

		final class MatchesChannelCheck extends Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {

			@Override
			public final Boolean invoke() {

				ViewContext context = AdInsert.this.context;
				ChannelContext channelState =
						context instanceof ChannelContext ? (ChannelContext) context : null;
				Channel channel = channelState != null ? channelState.channel : null;
				// Without a ChannelContext or channel, this becomes the text "null".
				String channelId = String.valueOf(channel != null ? channel.getId() : null);

				final Map targeting = AdInsert.getTargeting(AdInsert.this);
				String targetingChannel =
						targeting != null ? (String) JsonMapsKt.findValue(targeting, "channel", false, 2)
								.castTo(String.class, false) : null;

				// A targeting channel of "*" matches any context, and "42" matches only a channel
				// whose id is 42. Without a "channel" entry the ad is not pinned.
				return targetingChannel != null &&
						(Intrinsics.areEqual(channelId, targetingChannel) || Intrinsics.areEqual(targetingChannel, "*"));
			}

			public MatchesChannelCheck() {
				super(0);
			}
		}

		this.matchesChannelLazy = LazyKt.lazy(new MatchesChannelCheck());
	}

	@Override
	public Integer getIndex() {
		return (Integer) this.pageIndexLazy.getValue();
	}

	/**
	 * Unlike NamedInsert's insertId, this id also accepts text such as "15".
	 */
	@Override
	public Integer getInsertId() {
		return this.adId;
	}

	/**
	 * Pinned exactly when the targeting channel matches the current channel, or is "*".
	 */
	@Override
	public boolean isPinned() {
		return ((Boolean) this.matchesChannelLazy.getValue()).booleanValue();
	}

	public final AdInfo getPortraitInfo() {
		return (AdInfo) this.portraitLazy.getValue();
	}
}
