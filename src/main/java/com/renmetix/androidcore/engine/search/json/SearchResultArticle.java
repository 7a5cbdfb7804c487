/*
 * Holds one article from a search reply as seventeen immutable fields decoded from JSON by the
 * generated Moshi adapter. The constructor stores each argument unchanged. Equals, hashCode and
 * toString each walk the same seventeen fields in declaration order, so a new field must be added
 * to all four places for equal objects to keep hashing alike. Every field is an object type,
 * including the two dates, the source id list and the boxed counters and flag, so null is a legal
 * value throughout.
 */
package com.renmetix.androidcore.engine.search.json;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

/**
 * The JSON representation of a <code>SearchResultArticle</code> object.
 */
@JsonClass(generateAdapter = true)
public final class SearchResultArticle {

    /**
     * The article id.
     */
    public final String articleId;

    /**
     * The article creation date.
     */
    public final Date cdate;

    /**
     * The article modification date.
     */
    public final Date mdate;

    /**
     * The list of source ids of this article.
     */
    public final List<Long> sources;

    /**
     * The article author.
     */
    public final String author;

    /**
     * The article author id.
     */
    public final String authorUid;

    /**
     * The article title.
     */
    public final String title;

    /**
     * The article hyperlink.
     */
    public final String link;

    /**
     * The article description.
     */
    public final String descr;

    /**
     * The article media.
     */
    public final String media;

    /**
     * The article contents.
     */
    public final String content;

    /**
     * The article meta information.
     */
    public final String meta;

    /**
     * The article tags.
     */
    public final String tags;

    /**
     * The article number of likes; may be null.
     */
    public final Integer numLikes;

    /**
     * The number of comments that the article has; may be null.
     */
    public final Integer numComments;

    /**
     * Whether the article has been liked; may be null.
     */
    public final Boolean liked;

    /**
     * The brief intro of the article.
     */
    public final String intro;

    /**
     * No argument is checked or copied. The Date objects and the sources list are kept by
     * reference, so mutating them after construction changes this article and its hash.
     */
    public SearchResultArticle(
            String articleId,
            Date cdate,
            Date mdate,
            List<Long> sources,
            String author,
            String authorUid,
            String title,
            String link,
            String descr,
            String media,
            String content,
            String meta,
            String tags,
            Integer numLikes,
            Integer numComments,
            Boolean liked,
            String intro) {
        this.articleId = articleId;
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
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchResultArticle)) {
            return false;
        }
        SearchResultArticle obj = (SearchResultArticle) other;
        // Dates compare by their millisecond value, and the sources list compares element by
        // element in order. The boxed counters and the liked flag compare by value, and a null on
        // one side matches only a null on the other. The chain stops at the first field that
        // differs.
        return Intrinsics.areEqual(this.articleId, obj.articleId) &&
                Intrinsics.areEqual(this.cdate, obj.cdate) &&
                Intrinsics.areEqual(this.mdate, obj.mdate) &&
                Intrinsics.areEqual(this.sources, obj.sources) &&
                Intrinsics.areEqual(this.author, obj.author) &&
                Intrinsics.areEqual(this.authorUid, obj.authorUid) &&
                Intrinsics.areEqual(this.title, obj.title) &&
                Intrinsics.areEqual(this.link, obj.link) &&
                Intrinsics.areEqual(this.descr, obj.descr) &&
                Intrinsics.areEqual(this.media, obj.media) &&
                Intrinsics.areEqual(this.content, obj.content) &&
                Intrinsics.areEqual(this.meta, obj.meta) &&
                Intrinsics.areEqual(this.tags, obj.tags) &&
                Intrinsics.areEqual(this.numLikes, obj.numLikes) &&
                Intrinsics.areEqual(this.numComments, obj.numComments) &&
                Intrinsics.areEqual(this.liked, obj.liked) &&
                Intrinsics.areEqual(this.intro, obj.intro);
    }

    @Override
    public int hashCode() {
        // All seventeen fields are folded as result*31 plus each field's hash, with null counting
        // as 0, and overflow wraps silently in int arithmetic.
        int result = articleId != null ? articleId.hashCode() : 0;
        // A Date hashes from its millisecond value, so two dates that are equal under equals make
        // the same contribution.
        result = result*31 + (cdate != null ? cdate.hashCode() : 0);
        result = result*31 + (mdate != null ? mdate.hashCode() : 0);
        result = result*31 + (sources != null ? sources.hashCode() : 0);
        result = result*31 + (author != null ? author.hashCode() : 0);
        result = result*31 + (authorUid != null ? authorUid.hashCode() : 0);
        result = result*31 + (title != null ? title.hashCode() : 0);
        result = result*31 + (link != null ? link.hashCode() : 0);
        result = result*31 + (descr != null ? descr.hashCode() : 0);
        result = result*31 + (media != null ? media.hashCode() : 0);
        result = result*31 + (content != null ? content.hashCode() : 0);
        result = result*31 + (meta != null ? meta.hashCode() : 0);
        result = result*31 + (tags != null ? tags.hashCode() : 0);
        // An Integer hashes to its own value, so numLikes 3 adds 3 at this step.
        result = result*31 + (numLikes != null ? numLikes.hashCode() : 0);
        result = result*31 + (numComments != null ? numComments.hashCode() : 0);
        // A Boolean hashes to 1231 for true and 1237 for false. With every earlier field null and
        // liked true, the result is 1231 here, and 1231*31 = 38161 after a null intro.
        result = result*31 + (liked != null ? liked.hashCode() : 0);
        result = result*31 + (intro != null ? intro.hashCode() : 0);
        // Equal articles always reach the same value, because the fields hashed are exactly those
        // compared in equals.
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The articleId field is printed under the label id. The dates use Date.toString, which
        // renders them in the default time zone of the running JVM.
        sb.append("SearchResultArticle(")
                .append("id=").append(this.articleId)
                .append(", cdate=").append(this.cdate)
                .append(", mdate=").append(this.mdate)
                .append(", sources=").append(this.sources)
                .append(", author=").append(this.author)
                .append(", authorUid=").append(this.authorUid)
                .append(", title=").append(this.title)
                .append(", link=").append(this.link)
                .append(", descr=").append(this.descr)
                .append(", media=").append(this.media)
                .append(", content=").append(this.content)
                .append(", meta=").append(this.meta)
                .append(", tags=").append(this.tags)
                .append(", numLikes=").append(this.numLikes)
                .append(", numComments=").append(this.numComments)
                .append(", liked=").append(this.liked)
                .append(", intro=").append(this.intro)
                .append(')');
        return sb.toString();
    }
}
