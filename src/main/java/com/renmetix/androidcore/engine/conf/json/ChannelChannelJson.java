/*
 * Pair of channel ids: an optional boxed parent and a required primitive child. Equality and
 * hashing use both fields.
 */
package com.renmetix.androidcore.engine.conf.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ChannelChannelJson {	
	public ChannelChannelJson(Long parent, long child) {
		this.parent = parent;
		this.child = child;
	}
	
	public final Long parent;
	
	public final long child;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ChannelChannelJson)) {
			return false;
		}
		ChannelChannelJson json = (ChannelChannelJson) other;
		// parent goes through a null-safe compare, while child is compared as a primitive.
		return Intrinsics.areEqual(parent, json.parent) && child == json.child;
	}

	@Override
	public int hashCode() {
		// A null parent adds 0. For example, parent null with child 5 hashes to 0*31 +
		// Long.hashCode(5) = 5.
		return (parent != null ? parent.hashCode() : 0) * 31 + Long.hashCode(child);
	}

	@Override
	public String toString() {
		return "ChannelChannelJson(parent=" + parent + ", child=" + child + ")";
	}
}
