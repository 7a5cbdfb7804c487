/*
 * Messenger conversation record: id, member uids, creation and modification dates, type, a
 * free-form props map, last-seen date, unread count and the latest Message. The constructor
 * requires id, members, cdate and type; the rest may be null. Alias getters expose latestMsg,
 * newMsgCount and props under other names. Equality and hashing span all nine fields, including a
 * full compare of the nested Message.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.Date;
import java.util.List;
import java.util.Map;

@JsonClass(generateAdapter = true)
public final class Conversation {	
	public Conversation(String id, List<String> members, Date cdate, Date mdate, String type, Map<String, ? extends Object> props, Date lastSeenMsgDate, Integer newMsgCount, Message latestMsg) {
		// Checks run in parameter order, so the first null among id, members, cdate and type is
		// the one named in the thrown error.
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(members, "members");
		Intrinsics.checkNotNullParameter(cdate, "cdate");
		Intrinsics.checkNotNullParameter(type, "type");
		this.id = id;
		this.members = members;
		this.cdate = cdate;
		this.mdate = mdate;
		this.type = type;
		// Unchecked cast stores the caller's map itself, not a copy.
		this.props = (Map<String, Object>)props;
		this.lastSeenMsgDate = lastSeenMsgDate;
		this.newMsgCount = newMsgCount;
		this.latestMsg = latestMsg;
	}
	
	final public String id;
	
	final public List<String> members;
	
	final public Date cdate;
	
	final public Date mdate;
	
	final public String type;
	
	final public Map<String, Object> props;
	
	final public Date lastSeenMsgDate;
	
	final public Integer newMsgCount;
	
	final public Message latestMsg;

	/** The names the messenger client reads the fields by. */
	public final Message getLastMessage() {
		return latestMsg;
	}

	/**
	 * Returns null when no count was given at construction.
	 */
	public final Integer getNumNewMessages() {
		return newMsgCount;
	}

	/**
	 * Same map as props, so callers share it with this object.
	 */
	public final Map<String, Object> getProperties() {
		return props;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Conversation)) {
			return false;
		}
		Conversation conversation = (Conversation) other;
		// latestMsg compares through Message.equals. Two conversations therefore differ if their
		// latest messages differ in any field, attachments included.
		return Intrinsics.areEqual(id, conversation.id) && Intrinsics.areEqual(members, conversation.members) && Intrinsics.areEqual(cdate, conversation.cdate)
				&& Intrinsics.areEqual(mdate, conversation.mdate) && Intrinsics.areEqual(type, conversation.type) && Intrinsics.areEqual(props, conversation.props)
				&& Intrinsics.areEqual(lastSeenMsgDate, conversation.lastSeenMsgDate) && Intrinsics.areEqual(newMsgCount, conversation.newMsgCount)
				&& Intrinsics.areEqual(latestMsg, conversation.latestMsg);
	}

	@Override
	public int hashCode() {
		// Nine-field fold with multiplier 31, null fields adding 0. A change inside members, props
		// or latestMsg's collections changes this hash as well.
		int result = id != null ? id.hashCode() : 0;
		result = result * 31 + (members != null ? members.hashCode() : 0);
		result = result * 31 + (cdate != null ? cdate.hashCode() : 0);
		result = result * 31 + (mdate != null ? mdate.hashCode() : 0);
		result = result * 31 + (type != null ? type.hashCode() : 0);
		result = result * 31 + (props != null ? props.hashCode() : 0);
		result = result * 31 + (lastSeenMsgDate != null ? lastSeenMsgDate.hashCode() : 0);
		result = result * 31 + (newMsgCount != null ? newMsgCount.hashCode() : 0);
		result = result * 31 + (latestMsg != null ? latestMsg.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Conversation(id=" + id + ", members=" + members + ", cdate=" + cdate + ", mdate=" + mdate
				+ ", type=" + type + ", props=" + props + ", lastSeenMsgDate=" + lastSeenMsgDate
				+ ", newMsgCount=" + newMsgCount + ", latestMsg=" + latestMsg + ")";
	}
}
