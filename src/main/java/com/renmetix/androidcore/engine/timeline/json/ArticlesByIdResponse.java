/*
 * Immutable Moshi-mapped wrapper around a non-null list of ArticleDetailResponse entries, each
 * pairing an article with its sources. Equality and hashing defer wholly to the list. Two
 * responses are therefore equal exactly when their lists hold equal entries in the same order.
 */
package com.renmetix.androidcore.engine.timeline.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ArticlesByIdResponse {

    public final List<ArticleDetailResponse> articles;

    public ArticlesByIdResponse(List<ArticleDetailResponse> articles) {
        // Only null is refused; an empty list is a valid response.
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.articles = articles;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArticlesByIdResponse) {
                ArticlesByIdResponse response = (ArticlesByIdResponse) other;
                if (Intrinsics.areEqual(this.articles, response.articles)) {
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
        List<ArticleDetailResponse> articles = this.articles;
        // The same value as the list's own hashCode, so an empty list hashes to 1.
        return articles != null ? articles.hashCode() : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("ArticlesByIdResponse(articles=").append(this.articles).append(")").toString();
    }
}
