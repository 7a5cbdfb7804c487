package app.channel.bundle

import app.channel.model.Profile2
import app.channel.model.Source
import app.channel.model.TimelineArticle

/**
 * An article row read together with what belongs to it: its `Source`, the tag texts of its `Tag`
 * rows and, when the author's uid matches a stored `Profile`, the author's profile.
 */
data class ArticleBundle(
    val article: TimelineArticle,
    val source: Source,
    val tags: List<String>,
    val authorsProfile: Profile2? = null
)
