package app.agenda

import com.renmetix.androidcore.engine.timeline.ArticleDetail

/** An article context whose picture is the picture of the article's author */
public open class ArticleAuthorContext(
  /** The data source */
  articleDetail: ArticleDetail,

  /** The parent context */
  parent: ViewContext) : ArticleNode(articleDetail, parent) {

  /**
   * This is null when the meta key is absent. A non-string value throws ClassCastException.
   */
  override fun getPictureUrl(): String? =
    article.valueFromMeta("renmetixArticleProps.author.picture.url") as String?
}
