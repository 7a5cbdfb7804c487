/*
 * Immutable Moshi-mapped request body that carries a list of ArticleCollectionSpec entries and a
 * language string, both required non-null. It overrides neither equals nor hashCode, so two bodies
 * compare by identity only.
 */
package com.renmetix.androidcore.engine.timeline.json;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec;
import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class TimelineRequestBody {

    public final List<ArticleCollectionSpec> articleCollectionSpecs;
    public final String lang;

    public TimelineRequestBody(List<ArticleCollectionSpec> articleCollectionSpecs, String lang) {
        Intrinsics.checkNotNullParameter(articleCollectionSpecs, "articleCollectionSpecs");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.articleCollectionSpecs = articleCollectionSpecs;
        this.lang = lang;
    }
}
