/*
 * Applies a loaded article bundle to the enclosing article screen and returns the article's
 * content checksum. A null bundle, or a bundle without an article at the end, yields null.
 */
package app.agenda;

import app.channel.bundle.ArticleBundle;

import app.channel.model.TimelineArticle;

import app.ui.util.UiHelpers;

import com.renmetix.androidcore.engine.timeline.ArticleDetail;

public final class ArticleDetailHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final ArticleScreen outer;

  @Override
  public Object invoke(Object o) {
    ArticleBundle articleBundle = (ArticleBundle) o;
    if (articleBundle != null) {
      ArticleContext articleContext = outer.articleContext;
      ArticleDetail articleDetail = new ArticleDetail(articleBundle.getArticle(), articleBundle.getSource(), articleBundle.getTags(), articleBundle.getAuthorsProfile());
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleDetail, "<set-?>");
      // The new detail, built from the bundle's article, source, tags and author profile, replaces
      // whatever detail the article context held before.
      articleContext.articleDetail = articleDetail;
      TimelineArticle commentedArticle = articleBundle.getArticle();
      Integer numberOfComments;
      int commentCount;
      // A missing article and a null comment count both publish 0; for example, an article whose
      // numberOfComments is null shows 0 comments.
      if (commentedArticle != null && (numberOfComments = commentedArticle.getNumberOfComments()) != null) {
        commentCount = numberOfComments;
      } else {
        commentCount = 0;
      }
      UiHelpers.assignLiveData(outer.articleContext.getCommentCountState(), commentCount);
      TimelineArticle article = articleBundle.getArticle();
      if (article != null) {
        return article.getContentChecksum();
      }
    }
    return null;
  }

  public ArticleDetailHandler(ArticleScreen articleScreen) {
    super(1);
    this.outer = articleScreen;
  }
}
