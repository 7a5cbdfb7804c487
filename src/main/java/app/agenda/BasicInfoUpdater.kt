/*
 * Given a non-null profile, swaps it into a copy of the owner's article detail and stores that
 * copy; it returns the profile's basic-info checksum, or null.
 */
package app.agenda

import app.channel.model.Profile2
import com.renmetix.androidcore.engine.timeline.ArticleDetail

class BasicInfoUpdater internal constructor(private val outer: ArticleContextOwner) : (Profile2?) -> String? {
    override fun invoke(profile: Profile2?): String? {
        if (profile != null) {
            val articleContext = outer.articleContext
            val detail: ArticleDetail = articleContext.articleDetail.copy(profile = profile)
            articleContext.articleDetail = detail
        }
        return profile?.basicInfoChecksum
    }
}
