package com.renmetix.androidcore.engine.timeline.json

import app.article.element.MediaItem
import app.article.element.VideoElement as VideoUrl
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi generates this class's adapter, so a renamed property changes its JSON key, and a missing
 * or null id fails parsing.
 */
@JsonClass(generateAdapter = true)
data class Article(
    val id: String,
    val cdate: Date?,
    val mdate: Date?,
    val sources: List<Long>? = null,
    val author: String? = null,
    val authorUid: String? = null,
    val title: String? = null,
    val link: String? = null,
    val descr: String? = null,
    val media: String? = null,
    val content: String? = null,
    val meta: String? = null,
    val tags: List<String>? = null,
    val numLikes: Int? = null,
    val numComments: Int? = null,
    val liked: Boolean? = null,
    val intro: String? = null
) {

  /** The names TimelineArticle gives these fields. */
  val authorId: String? get() = authorUid
  val authorName: String? get() = author
  val numberOfLikes: Int? get() = numLikes
  val numberOfComments: Int? get() = numComments

  /** True when the media parsed for this article holds at least one video item. */
  fun hasVideo(): Boolean {
    // A null media returns false without parsing; id must hold a number, since toLong throws
    // otherwise.
    return media != null && MediaItem.parseList(media, id.toLong())
        .any { it is VideoUrl }
  } // fun

} // data class
