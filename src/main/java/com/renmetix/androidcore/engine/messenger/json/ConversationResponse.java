/*
 * Wraps one required Conversation. It defines no equals, so two wrappers of equal conversations
 * still compare unequal.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ConversationResponse {	
	public ConversationResponse(Conversation conversation) {
		Intrinsics.checkNotNullParameter(conversation, "conversation");
		this.conversation = conversation;
	}
	
	final public Conversation conversation;
}
