package com.renmetix.androidcore.engine.messenger.json;

import b0.u.c.i;

import com.squareup.moshi.JsonClass;

/**
 * A wrapper with no equals override, so instances compare by identity.
 */
@JsonClass(generateAdapter = true)
public final class ConversationResponse {	
	public ConversationResponse(Conversation conversation) {
		i.e(conversation, "conversation");
		this.conversation = conversation;
	}
	
	final public Conversation conversation;
}
