/*
 * Carries a comment, an optional profile and a parent context through a Parcel as a COMMENT-typed
 * context, and adds a flag for scrolling to the last comment. writeToParcel lays the fields out in
 * one fixed order, and the CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.renmetix.androidcore.engine.context.parcelable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.agenda.ContextType
import app.channel.model.Comment2
import app.channel.model.Profile2

@Keep
class CommentContextParcelable(
    val comment: Comment2,
    val profile: Profile2?,
    val parent: ContextParcelable?,
    val shouldHideTabBar: Boolean = false,
    val scrollToLastComment: Boolean = false
) : ContextParcelable(
    type = ContextType.COMMENT,
    data = comment,
    parentContext = parent,
    rendererShouldHideTabBar = shouldHideTabBar
) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Does not call super: the creator below reads only these fields
        comment.writeToParcel(parcel, 0)
        // A presence marker comes before the profile: 1 means a profile follows and 0 means null.
        // This matches the readInt check in createFromParcel.
        profile?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(parent, flags)
        parcel.writeInt(if (shouldHideTabBar) 1 else 0)
        parcel.writeInt(if (scrollToLastComment) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CommentContextParcelable> {
        override fun createFromParcel(parcel: Parcel): CommentContextParcelable {
            // Arguments are evaluated left to right, so the reads consume the parcel exactly as
            // writeToParcel wrote it: comment, marker and profile, parent, then the two flags.
            return CommentContextParcelable(
                Comment2.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Profile2.CREATOR.createFromParcel(parcel) else null,
                parcel.readParcelable(CommentContextParcelable::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CommentContextParcelable?> {
            return arrayOfNulls(size)
        }
    }

}
