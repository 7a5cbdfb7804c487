/*
 * Immutable Moshi-mapped response describing a single article: its id, creation and modification
 * dates, source entries, author fields, title, link, description, media, content, meta, tags, like
 * and comment counts, a liked flag and an intro. The constructor checks only id and sources for
 * null, so every other field is nullable. The boxed Integer and Boolean types let an absent value
 * stay null instead of becoming 0 or false. equals, hashCode and toString each cover all seventeen
 * fields in the same order, giving value semantics for comparison and hashing.
 */
package com.renmetix.androidcore.engine.timeline.json;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.androidcore.engine.conf.json.SourceJson;
import com.squareup.moshi.JsonClass;

import java.util.Date;
import java.util.List;

@JsonClass(generateAdapter = true)
public final class ArticleByLinkResponse {

    public final String id;
    public final Date cdate;
    public final Date mdate;
    /**
     * Required list. An empty list is accepted, and only null is refused.
     */
    public final List<SourceJson> sources;
    public final String author;
    public final String authorUid;
    public final String title;
    public final String link;
    public final String descr;
    public final String media;
    public final String content;
    public final String meta;
    /**
     * Nullable, unlike sources, so null tags and an empty tag list are distinct values for equals.
     */
    public final List<String> tags;
    /**
     * Null means the count was not provided, which stays distinct from a real zero in equals and
     * hashCode.
     */
    public final Integer numLikes;
    public final Integer numComments;
    /**
     * Has three states: true, false, or null when absent. hashCode adds 1231 for true, 1237 for
     * false and 0 for null.
     */
    public final Boolean liked;
    public final String intro;

    public ArticleByLinkResponse(String id, Date cdate, Date mdate, List<SourceJson> sources, String author, String authorUid, String title, String link, String descr, String media, String content, String meta, List<String> tags, Integer numLikes, Integer numComments, Boolean liked, String intro) {
        // Only these two are enforced, so a null title, link or content is accepted and stored as
        // is.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(sources, "sources");
        this.id = id;
        this.cdate = cdate;
        this.mdate = mdate;
        this.sources = sources;
        this.author = author;
        this.authorUid = authorUid;
        this.title = title;
        this.link = link;
        this.descr = descr;
        this.media = media;
        this.content = content;
        this.meta = meta;
        this.tags = tags;
        this.numLikes = numLikes;
        this.numComments = numComments;
        this.liked = liked;
        this.intro = intro;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ArticleByLinkResponse) {
                ArticleByLinkResponse response = (ArticleByLinkResponse) other;
                // Fields are compared in declaration order, and the chain stops at the first
                // mismatch. Null-safe comparison lets two null fields count as equal.
                if (Intrinsics.areEqual(this.id, response.id) && Intrinsics.areEqual(this.cdate, response.cdate) && Intrinsics.areEqual(this.mdate, response.mdate) && Intrinsics.areEqual(this.sources, response.sources) && Intrinsics.areEqual(this.author, response.author) && Intrinsics.areEqual(this.authorUid, response.authorUid) && Intrinsics.areEqual(this.title, response.title) && Intrinsics.areEqual(this.link, response.link) && Intrinsics.areEqual(this.descr, response.descr) && Intrinsics.areEqual(this.media, response.media) && Intrinsics.areEqual(this.content, response.content) && Intrinsics.areEqual(this.meta, response.meta) && Intrinsics.areEqual(this.tags, response.tags) && Intrinsics.areEqual(this.numLikes, response.numLikes) && Intrinsics.areEqual(this.numComments, response.numComments) && Intrinsics.areEqual(this.liked, response.liked) && Intrinsics.areEqual(this.intro, response.intro)) {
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
        String text = this.id;
        // Each step adds one field's hash, using 0 for null, then multiplies by 31, and intro is
        // added last without a multiply. For example, if two responses differ only in numLikes, 5
        // against null, the three later multiplies make their hashes differ by 5 × 29791 = 148955,
        // wrapping on int overflow.
        int idHash = (text != null ? text.hashCode() : 0) * 31;
        Date date = this.cdate;
        int result = (idHash + (date != null ? date.hashCode() : 0)) * 31;
        date = this.mdate;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        List<SourceJson> sources = this.sources;
        result = (result + (sources != null ? sources.hashCode() : 0)) * 31;
        text = this.author;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.authorUid;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.title;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.link;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.descr;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.media;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        String content = this.content;
        result = (result + (content != null ? content.hashCode() : 0)) * 31;
        content = this.meta;
        result = (result + (content != null ? content.hashCode() : 0)) * 31;
        List<String> tags = this.tags;
        result = (result + (tags != null ? tags.hashCode() : 0)) * 31;
        Integer numLikes = this.numLikes;
        result = (result + (numLikes != null ? numLikes.hashCode() : 0)) * 31;
        Integer numComments = this.numComments;
        result = (result + (numComments != null ? numComments.hashCode() : 0)) * 31;
        Boolean liked = this.liked;
        result = (result + (liked != null ? liked.hashCode() : 0)) * 31;
        String intro = this.intro;
        return result + (intro != null ? intro.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field, including the full content and meta text, so output length grows
        // with the article body.
        return new StringBuilder("ArticleByLinkResponse(id=").append(this.id).append(", cdate=").append(this.cdate)
                .append(", mdate=").append(this.mdate).append(", sources=").append(this.sources)
                .append(", author=").append(this.author).append(", authorUid=").append(this.authorUid)
                .append(", title=").append(this.title).append(", link=").append(this.link)
                .append(", descr=").append(this.descr).append(", media=").append(this.media)
                .append(", content=").append(this.content).append(", meta=").append(this.meta)
                .append(", tags=").append(this.tags).append(", numLikes=").append(this.numLikes)
                .append(", numComments=").append(this.numComments).append(", liked=").append(this.liked)
                .append(", intro=").append(this.intro).append(")").toString();
    }

}
