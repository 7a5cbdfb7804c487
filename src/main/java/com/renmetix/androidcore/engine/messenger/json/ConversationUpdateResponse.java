/*
 * Carries the optional modification date returned after a conversation update. Equality and hash
 * depend on that date alone.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.Date;

@JsonClass(generateAdapter = true)
public final class ConversationUpdateResponse {	
	public ConversationUpdateResponse(Date mdate) {
		this.mdate = mdate;
	}
	
	public final Date mdate;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConversationUpdateResponse)) {
			return false;
		}
		ConversationUpdateResponse response = (ConversationUpdateResponse) other;
		// Two responses with no date are equal.
		return Intrinsics.areEqual(mdate, response.mdate);
	}

	@Override
	public int hashCode() {
		// A missing date hashes to 0; otherwise the Date's own hash, derived from its millisecond
		// time, is used.
		return mdate != null ? mdate.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "ConversationUpdateResponse(mdate=" + mdate + ")";
	}
}
