/*
 * Conversation name and image pair, both optional. They are compared and hashed on both fields.
 */
package com.renmetix.androidcore.engine.messenger.json;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.json.SerializeNulls;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ConversationProperties {	
	public ConversationProperties(String name, @SerializeNulls String image) {
		this.name = name;
		this.image = image;
	}
	
	final public String name;
	
	final public String image;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConversationProperties)) {
			return false;
		}
		ConversationProperties properties = (ConversationProperties) other;
		return Intrinsics.areEqual(name, properties.name) && Intrinsics.areEqual(image, properties.image);
	}

	@Override
	public int hashCode() {
		// name hashes first, then image. Swapping the two values therefore generally changes the
		// hash.
		int result = name != null ? name.hashCode() : 0;
		result = result * 31 + (image != null ? image.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ConversationProperties(name=" + name + ", image=" + image + ")";
	}
}
