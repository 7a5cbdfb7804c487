/*
 * Immutable Moshi-mapped response holding a non-null list of ArticleCollection values, each an id
 * with its articles. equals and hashCode delegate to that list, so two responses are equal only
 * when their collections match one for one in order.
 */
package com.renmetix.androidcore.engine.timeline.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;

/**
 * Model containing the list of article collection.
 * */
@JsonClass(generateAdapter = true)
public final class TimelineResponse {

    public final List<ArticleCollection> collections;

    public TimelineResponse(List<ArticleCollection> collections) {
        // A null list throws here, while an empty list is accepted.
        Intrinsics.checkNotNullParameter(collections, "collections");
        this.collections = collections;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TimelineResponse) {
                TimelineResponse response = (TimelineResponse) other;
                if (Intrinsics.areEqual(this.collections, response.collections)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<ArticleCollection> collections = this.collections;
        // Returns the list's own hash, which is 1 for an empty list.
        return collections != null ? collections.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Nests each ArticleCollection's toString, which in turn prints every article.
        return new StringBuilder("TimelineResponse(collections=").append(this.collections).append(")").toString();
    }
}
