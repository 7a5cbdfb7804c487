/*
 * Single messenger message: id, conversation id, sender, creation date, text, a status flag, type,
 * meta string and attachment maps. The constructor requires id, cdate and type; the rest may be
 * null. Plain getters and the aliases getConversationId and getFromId return the same fields.
 * Equality and hashing span all nine fields, with status compared as a primitive.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.Date;
import java.util.List;
import java.util.Map;

@JsonClass(generateAdapter = true)
public final class Message {	
	/**
	 * Passing null for id, cdate or type throws before any field is assigned.
	 */
	public Message(String id, String conversation, String from, Date cdate, String message, boolean status, String type, String meta, List<? extends Map<String, ? extends Object>> attachments) {
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(cdate, "cdate");
		Intrinsics.checkNotNullParameter(type, "type");
		this.id = id;
		this.conversation = conversation;
		this.from = from;
		this.cdate = cdate;
		this.message = message;
		this.status = status;
		this.type = type;
		this.meta = meta;
		// Unchecked cast keeps the caller's list object rather than copying it.
		this.attachments = (List<Map<String, Object>>)attachments;
	}
	
	final public String id;
	
	final public String conversation;
	
	final public String from;
	
	final public Date cdate;
	
	final public String message;
	
	/**
	 * Primitive, so every message has a status of true or false and never null.
	 */
	final public boolean status;
	
	final public String type;
	
	final public String meta;
	
	final public List<Map<String, Object>> attachments;

	public final Date getCdate() {
		return cdate;
	}

	public final String getConversation() {
		return conversation;
	}

	public final String getFrom() {
		return from;
	}

	public final String getId() {
		return id;
	}

	public final String getMessage() {
		return message;
	}

	/** The names the messenger client reads the fields by. */
	public final String getConversationId() {
		return conversation;
	}

	/**
	 * Returns the same value as getFrom.
	 */
	public final String getFromId() {
		return from;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Message)) {
			return false;
		}
		Message msg = (Message) other;
		// Every field must match, including each attachment map, for two messages to be equal.
		return Intrinsics.areEqual(id, msg.id) && Intrinsics.areEqual(conversation, msg.conversation) && Intrinsics.areEqual(from, msg.from)
				&& Intrinsics.areEqual(cdate, msg.cdate) && Intrinsics.areEqual(message, msg.message) && status == msg.status
				&& Intrinsics.areEqual(type, msg.type) && Intrinsics.areEqual(meta, msg.meta) && Intrinsics.areEqual(attachments, msg.attachments);
	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = result * 31 + (conversation != null ? conversation.hashCode() : 0);
		result = result * 31 + (from != null ? from.hashCode() : 0);
		result = result * 31 + (cdate != null ? cdate.hashCode() : 0);
		result = result * 31 + (message != null ? message.hashCode() : 0);
		// The boolean folds in as 1 or 0. If every other field hashed to 0, status true would give
		// 1*31^3 = 29791.
		result = result * 31 + (status ? 1 : 0);
		result = result * 31 + (type != null ? type.hashCode() : 0);
		result = result * 31 + (meta != null ? meta.hashCode() : 0);
		result = result * 31 + (attachments != null ? attachments.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Message(id=" + id + ", conversation=" + conversation + ", from=" + from + ", cdate=" + cdate
				+ ", message=" + message + ", status=" + status + ", type=" + type + ", meta=" + meta
				+ ", attachments=" + attachments + ")";
	}
}
