/*
 * Pairs a user id with its content string as decoded from JSON, with equality and hashing over
 * both values.
 */
package com.renmetix.androidcore.engine.profiles.json;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * The JSON representation of a <code>Profile</code> object.
 */
@JsonClass(generateAdapter = true)
public final class Profile {

    /**
     * The profile user id.
     */
    public final String uid;

    /**
     * The profile content.
     */
    public final String content;

    /**
     * Neither argument is checked, so a null uid or content is stored as given.
     */
    public Profile(String uid, String content) {
        this.uid = uid;
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Profile)) {
            return false;
        }
        Profile obj = (Profile) other;
        // Either field may be null, and Intrinsics.areEqual counts two nulls as equal.
        return Intrinsics.areEqual(this.uid, obj.uid) && Intrinsics.areEqual(this.content, obj.content);
    }

    @Override
    public int hashCode() {
        // With uid "a" (hash 97) and content null, the result is 97*31+0 = 3007; with both fields
        // null, it is 0.
        int result = uid != null ? uid.hashCode() : 0;
        result = result*31 + (content != null ? content.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Profile(")
                .append("uid=").append(this.uid)
                .append(", content=").append(this.content)
                .append(')');
        return sb.toString();
    }
}
