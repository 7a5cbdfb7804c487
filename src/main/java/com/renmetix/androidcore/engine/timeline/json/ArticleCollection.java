/*
 * Immutable Moshi-mapped pair of a collection id and its list of Article values. The constructor
 * null-checks both fields, and equals, hashCode and toString give value semantics over them.
 */
package com.renmetix.androidcore.engine.timeline.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ArticleCollection {

    public final String id;
    public final List<Article> articles;

    public ArticleCollection(String id, List<Article> articles) {
        // Either null argument throws here, before any field is set. An empty article list is
        // accepted.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.id = id;
        this.articles = articles;
    }

    public final List<Article> getArticles() {
        return this.articles;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArticleCollection) {
                ArticleCollection collection = (ArticleCollection) other;
                // Both must match. The article lists are compared in order, using each element's
                // own equals.
                if (Intrinsics.areEqual(this.id, collection.id) && Intrinsics.areEqual(this.articles, collection.articles)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String idValue = this.id;
        // The id hash times 31 plus the list hash. For example, id "a" (hash 97) with an empty
        // list (hash 1) gives 97 × 31 + 1 = 3008.
        int result = (idValue != null ? idValue.hashCode() : 0) * 31;
        List<Article> articles = this.articles;
        return result + (articles != null ? articles.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ArticleCollection(id=").append(this.id).append(", articles=").append(this.articles).append(")").toString();
    }
}
