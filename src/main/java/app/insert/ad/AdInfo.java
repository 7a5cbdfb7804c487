/*
 * Holds an ad's action and source as parsed from an orientation map. parse accepts a map only when
 * both strings are present.
 */
package app.insert.ad;

import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

import app.json.JsonMapsKt;

import java.util.List;
import java.util.Map;

public final class AdInfo {
	public final Size size;
	public final String action;
	public final String source;

	public AdInfo(Size size, String action, String source) {
		Intrinsics.checkNotNullParameter(action, "action");
		Intrinsics.checkNotNullParameter(source, "source");
		// the given size is not kept
		this.size = null;
		this.action = action;
		this.source = source;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("AdInfo(size=");
		sb.append(this.size);
		sb.append(", action=");
		sb.append(this.action);
		sb.append(", source=");
		sb.append(this.source);
		sb.append(")");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		Size size = this.size;
		// Hash over size, action and source in that order. The size is always null, so it adds 0.
		int result = ((size != null ? size.hashCode() : 0) * 31);
		String action = this.action;
		int result2 = ((result + (action != null ? action.hashCode() : 0)) * 31);
		String source = this.source;
		return (result2 + (source != null ? source.hashCode() : 0));
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof AdInfo)) {
				return false;
			}
			AdInfo o = (AdInfo) other;
			if (!Intrinsics.areEqual(this.size, o.size) || !Intrinsics.areEqual(this.action, o.action) ||
					!Intrinsics.areEqual(this.source, o.source)) {
				return false;
			}
		}
		return true;
	}

	public static final AdInfo parse(Map<String, ? extends Object> data) {
		// The size is expected as a two-element list. If that list holds values that are not
		// numbers, the Number cast throws out of parse.
		List sizeList = JsonMapsKt.findValue(data, "size", false, 2).castTo(List.class, true);
		// the size is parsed but not kept
		if (sizeList != null && !sizeList.isEmpty() && sizeList.size() == 2) {
			new Size(((Number) sizeList.get(0)).intValue(), ((Number) sizeList.get(1)).intValue());
		}
		String action =
				(String) JsonMapsKt.findValue(data, "action", false, 2).castTo(String.class, true);
		String src = (String) JsonMapsKt.findValue(data, "src", false, 2).castTo(String.class, true);

		// Both "action" and "src" must be non-null and non-empty. For example,
		// {"action":"x","src":""} gives null.
		if (!(action == null || action.length() == 0 || src == null || src.length() == 0)) {
			return new AdInfo(null, action, src);
		}
		return null;
	}
}
