/*
 * Bundles a timeline article with its source, its tags and an optional author profile so they can
 * travel in a Parcel. Writing and reading use the same field order, and an int flag marks whether
 * a profile follows.
 */
package com.renmetix.androidcore.engine.timeline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.channel.model.Profile2 as Profile
import app.channel.model.Source
import app.channel.model.TimelineArticle

@Keep
data class ArticleDetail(
    val article: TimelineArticle,
    val source: Source,
    val tags: List<String>,
    val authorsProfile: Profile? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order article, source, tags, flag, profile must match createFromParcel exactly,
        // because a Parcel is read back in sequence.
        article.writeToParcel(parcel, 0)
        source.writeToParcel(parcel, 0)
        parcel.writeStringList(tags)
        // Presence flag precedes the optional profile
        if (authorsProfile != null) {
            parcel.writeInt(1)
            authorsProfile.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArticleDetail> {
        override fun createFromParcel(parcel: Parcel): ArticleDetail {
            return ArticleDetail(
                TimelineArticle.CREATOR.createFromParcel(parcel),
                Source.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList()!!,
                if (parcel.readInt() != 0) Profile.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ArticleDetail?> {
            return arrayOfNulls(size)
        }
    }
}
