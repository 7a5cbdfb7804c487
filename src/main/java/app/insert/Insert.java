/*
 * Wraps one insert's JSON-style data map together with the ViewContext it is shown in, and builds
 * the right subclass from that map. create reads the "type" string, matches it against the codes
 * of InsertType and dispatches on the match, returning null for an unknown type or for a plugin or
 * image insert whose required params are absent. getParams reads the nested "params" map, and
 * getTitle and isUseRootContext read from it. toParcelable turns the data into a JSON string
 * paired with the context's parcelable source, and fromParcelable parses that JSON, rebuilds the
 * context against a root node and hands both back to create.
 */
package app.insert;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import app.agenda.RootNode;
import app.agenda.ViewContext;
import e.a.a.grid.CellItem;
import app.insert.ad.AdInsert;
import app.inserts.articles.ArticlesInsertFactory;
import app.carousel.factory.ChannelCarouselFactory;
import app.carousel.factory.DefaultCarouselFactory;
import app.insert.event.EventInsertFactory;
import app.insert.image.ImageInsert;
import app.plugin.insert.InsertPluginSpec;
import app.insert.poll.PollInsert;
import app.insert.poll.PollSectionInsert;
import app.inserts.text.TextInsertSpec;
import app.json.JsonMapsKt;
import app.json.JsonProvider;
import app.browser.plugin.PluginConfig;

import java.util.Map;

public abstract class Insert {
	public final Map<String, Object> data;
	public final ViewContext context;

	public Insert(Map<String, ? extends Object> data, ViewContext context) {
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");
		this.data = (Map<String, Object>) data;
		this.context = context;
	}

	public abstract CellItem toCell();

	/**
	 * Callers treat a null result as "no params": getTitle, isUseRootContext and InsertCell's
	 * style params all depend on it.
	 */
	public final Map<String, Object> getParams() {
		return (Map<String, Object>) JsonMapsKt.findValue(data, "params", false, 2).castTo(Map.class, true);
	}

	/** The insert's params (see getParams). */
	public final Map<String, Object> fetchParams() {
		return getParams();
	}

	/**
	 * Subclasses may override this. AdInsert derives the index from its targeting page instead of
	 * reading "index".
	 */
	public Integer getIndex() {
		return JsonMapsKt.findValue(data, "index", false, 2).asInt();
	}

	public String getTitle() {
		Map<String, Object> params = getParams();

		if (params != null) {
			return JsonMapsKt.findValue(params, "title", false, 2).castTo(String.class, true);
		} else {
			return null;
		}
	}

	/**
	 * Gives false both when there is no params map and when "useRootContext" is absent or not a
	 * Boolean.
	 */
	public final boolean isUseRootContext() {
		Map<String, Object> params = getParams();

		if (params != null) {
			Boolean useRoot =
					JsonMapsKt.findValue(params, "useRootContext", false, 2).castTo(Boolean.class, true);

			return useRoot != null ? useRoot : false;
		} else {
			return false;
		}
	}

	public boolean isPinned() {
		return false;
	}

	/**
	 * Gives null when the context has no parcelable source or the data cannot be written as JSON.
	 * fromParcelable performs the reverse trip.
	 */
	public final ParcelableInsert toParcelable() {
		ContextParcelable contextData = context.getSource();

		if (contextData != null) {
			String dataJson = app.ui.util.UiHelpers.toJsonMapString(data);

			if (dataJson != null) {
				return new ParcelableInsert(dataJson, contextData);
			}
		}

		return null;
	}

	public static final Insert create(Map<String, ? extends Object> data, ViewContext context) {
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(context, "context");

		String typeCode = JsonMapsKt.findValue(data, "type", false, 2).castTo(String.class, true);
		InsertType type = null;

		if (typeCode != null) {
			// A linear scan, stopping at the first constant whose code equals the text. A missing
			// "type" skips the scan and falls into the unsupported branch below.
			for (InsertType candidate : InsertType.values()) {
				if (Intrinsics.areEqual(candidate.code, typeCode)) {
					type = candidate;
					break;
				}
			}
		}

		if (type == null) {
			Log.e("Inserts", "Unsupported insert type: " + typeCode);
			return null;
		}

		// cases follow the declaration order of InsertType
		switch (type.ordinal()) {
			case 0:
				return new TextInsertSpec(data, context);
			// Several insert types are built by carousel and articles factory classes rather than
			// by plain insert classes.
			case 1:
				return new DefaultCarouselFactory(data, context);
			case 2:
				return new ArticlesInsertFactory(data, context);
			case 3:
				return new PollSectionInsert(data, context);
			case 4:
				return new PollInsert(data, context);
			case 5:
			// Both ad constants build an AdInsert. The type is passed on so the insert can mark
			// AD_PLUGIN ads as plugin ads.
			case 6:
				return new AdInsert(data, context, type);
			case 7: {
				// A plugin insert needs a params map that PluginConfig can parse against the
				// context's store. Otherwise the result is null, the same as for an unknown type.
				Map params = JsonMapsKt.findValue(data, "params", false, 2).castTo(Map.class, true);
				if (params != null) {
					PluginConfig spec = PluginConfig.Companion.parseFromData(params, context.getStore(), null);
					if (spec != null) {
						return new InsertPluginSpec(spec, data, context);
					}
				}
				return null;
			}
			case 8: {
				// An image insert is built only when a string is found under "params.image".
				String image = JsonMapsKt.findValue(data, "params.image", false, 2).castTo(String.class, true);
				if (image != null) {
					return new ImageInsert(image, data, context);
				}
				return null;
			}
			case 9:
				return new ChannelCarouselFactory(data, context);
			case 10:
				return new EventInsertFactory(data, context);
			// Reached only if InsertType has a constant beyond the ten handled ordinals. Adding a
			// constant without a case here makes create throw.
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}
	}

	public static final Insert fromParcelable(ParcelableInsert parcelable, RootNode rootContext) {
		Intrinsics.checkNotNullParameter(parcelable, "parcelable");
		Intrinsics.checkNotNullParameter(rootContext, "rootContext");

		try {
			// Every failure in this block, including a null parsed map or context, is caught,
			// logged and turned into a null result, so callers never see an exception.
			Object anyData = JsonProvider.getInstance().adapter(JsonMapsKt.mapType)
					.fromJson(parcelable.data);
			if (anyData == null) {
				throw new IllegalStateException("Required value was null.");
			}
			Map<String, Object> data = (Map<String, Object>) anyData;

			// The context is rebuilt from its parcelled form under the given root node. The
			// original ViewContext object is not carried across.
			ViewContext context = ViewContext.createContext(parcelable.context, rootContext);
			if (context == null) {
				throw new IllegalStateException("Required value was null.");
			}

			return create(data, context);
		} catch (Throwable e) {
			Log.e("Insert", "Error creating insert from parcelable", e);
			return null;
		}
	}

	/** The MD5 checksum of the text, to tell changed insert data apart. */
	public static String hash(String value) {
		return app.util.HashingKt.hashOf(value);
	}
}
