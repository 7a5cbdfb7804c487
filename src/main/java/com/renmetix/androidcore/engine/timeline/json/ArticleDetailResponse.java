/*
 * Immutable Moshi-mapped response that pairs one Article with the list of SourceJson entries sent
 * alongside it. The constructor requires both to be non-null. equals, hashCode and toString give
 * value semantics over the two fields.
 */
package com.renmetix.androidcore.engine.timeline.json;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.engine.conf.json.SourceJson;
import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ArticleDetailResponse {

    public final Article article;
    public final List<SourceJson> sources;

    public ArticleDetailResponse(Article article, List<SourceJson> sources) {
        // A null value for either argument throws here, before any field is set.
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(sources, "sources");
        this.article = article;
        this.sources = sources;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArticleDetailResponse) {
                ArticleDetailResponse response = (ArticleDetailResponse) other;
                // Equal only when the articles are equal and the source lists hold equal entries
                // in the same order.
                if (Intrinsics.areEqual(this.article, response.article) && Intrinsics.areEqual(this.sources, response.sources)) {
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
        Article article = this.article;
        // The article's hash times 31 plus the list hash. An empty sources list adds 1, as
        // List.hashCode defines for no elements.
        int result = (article != null ? article.hashCode() : 0) * 31;
        List<SourceJson> sources = this.sources;
        return result + (sources != null ? sources.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Nests the output of Article's toString and of each SourceJson's toString.
        return new StringBuilder("ArticleDetailResponse(article=").append(this.article).append(", sources=").append(this.sources).append(")").toString();
    }
}
