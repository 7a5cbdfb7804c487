/*
 * Immutable value describing one article collection to request: an id, a channel id and category,
 * a list of Long source ids, two int values named max and offset, and an optional modification
 * date. The constructor rejects null for every reference field except mdate, and the annotation
 * asks Moshi to generate a JSON adapter for it. TimelineRequestBody carries instances in its list.
 * equals, hashCode and toString all use the seven fields in declaration order, so specs with equal
 * values behave alike as map keys or set members.
 */
package com.renmetix.androidcore.engine.timeline;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import java.util.Date;
import java.util.List;

@JsonClass(generateAdapter = true)
public final class ArticleCollectionSpec {

    public final String id;
    public final String channelId;
    public final String channelCategory;
    /**
     * Order matters for equality, because List.equals compares element by element.
     */
    public final List<Long> sources;
    public final int max;
    public final int offset;
    /**
     * This is the only field the constructor lets be null. equals treats two null dates as equal,
     * and hashCode adds 0 for a null date.
     */
    public final Date mdate;

    public ArticleCollectionSpec(String id, String channelId, String channelCategory, List<Long> sources, int max, int offset, Date mdate) {
        // Each check throws before any field is assigned, so a partly built spec is never
        // returned.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(channelCategory, "channelCategory");
        Intrinsics.checkNotNullParameter(sources, "sources");
        this.id = id;
        this.channelId = channelId;
        this.channelCategory = channelCategory;
        this.sources = sources;
        this.max = max;
        this.offset = offset;
        this.mdate = mdate;
    }

    public final String getChannelCategory() {
        return this.channelCategory;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same instance. Otherwise every field must match, and
        // Intrinsics.areEqual makes each comparison null-safe.
        if (this != other) {
            if (other instanceof ArticleCollectionSpec) {
                ArticleCollectionSpec spec = (ArticleCollectionSpec) other;
                if (Intrinsics.areEqual(this.id, spec.id) && Intrinsics.areEqual(this.channelId, spec.channelId) && Intrinsics.areEqual(this.channelCategory, spec.channelCategory) && Intrinsics.areEqual(this.sources, spec.sources) && this.max == spec.max && this.offset == spec.offset && Intrinsics.areEqual(this.mdate, spec.mdate)) {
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
        // Each field's hash is added and the running total is multiplied by 31. The final mdate
        // term is added without a multiply, and int overflow wraps silently. For example, two
        // specs that differ only in offset by 1 have hashes that differ by 31.
        int result = (idValue != null ? idValue.hashCode() : 0) * 31;
        String text = this.channelId;
        result += (text != null ? text.hashCode() : 0);
        result *= 31;
        text = this.channelCategory;
        result += (text != null ? text.hashCode() : 0);
        result *= 31;
        List<Long> sourceList = this.sources;
        result += (sourceList != null ? sourceList.hashCode() : 0);
        result = result * 31 + this.max;
        result = result * 31 + this.offset;
        result *= 31;
        Date date = this.mdate;
        return result + (date != null ? date.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field, with the sources list and date in their own toString form.
        return new StringBuilder("ArticleCollectionSpec(id=").append(this.id).append(", channelId=").append(this.channelId)
                .append(", channelCategory=").append(this.channelCategory).append(", sources=").append(this.sources)
                .append(", max=").append(this.max).append(", offset=").append(this.offset)
                .append(", mdate=").append(this.mdate).append(")").toString();
    }
}
