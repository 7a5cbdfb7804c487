/*
 * Bundles the article hits and their sources from a decoded search reply. Equality, hashing and
 * the text form cover both lists, in that order.
 */
package com.renmetix.androidcore.engine.search.json;

import com.renmetix.androidcore.engine.conf.json.SourceJson;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * The JSON representation of the server response to a search request.
 */
@JsonClass(generateAdapter = true)
public final class SearchResponse {

    /**
     * The article search results.
     */
    public final List<SearchResultArticle> articles;

    /**
     * The sources returned with the search results.
     */
    public final List<SourceJson> sources;

    /**
     * Both lists are stored as passed in, so later edits by the caller are visible here.
     */
    public SearchResponse(List<SearchResultArticle> articles, List<SourceJson> sources) {
        this.articles = articles;
        this.sources = sources;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchResponse)) {
            return false;
        }
        SearchResponse obj = (SearchResponse) other;
        // Each list matches only element by element in the same order, and article comparison
        // rests on SearchResultArticle.equals. A null list equals only another null list.
        return Intrinsics.areEqual(this.articles, obj.articles) && Intrinsics.areEqual(this.sources, obj.sources);
    }

    @Override
    public int hashCode() {
        int result = articles != null ? articles.hashCode() : 0;
        // Both lists null gives 0, and an empty articles list with null sources gives 1*31+0 = 31.
        result = result*31 + (sources != null ? sources.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SearchResponse(")
                .append("articles=").append(this.articles)
                .append(", sources=").append(this.sources)
                .append(')');
        return sb.toString();
    }
}
