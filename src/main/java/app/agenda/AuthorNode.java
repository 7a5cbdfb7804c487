/*
 * Article node that shows the author rather than the post. Its title and picture come from the
 * author's profile and are resolved once in the constructor. For the first grid type it uses a
 * reporter cell in place of the social cell it would otherwise inherit.
 */
package app.agenda;

import app.article.ArticleItem;

import app.article.FlexReporterPostCell;

import app.channel.empty.BaseGridLayout;

import app.channel.model.Profile2;

import app.core.model.CardStyle;

import app.i18n.StringKey;

import com.renmetix.androidcore.engine.timeline.ArticleDetail;

import java.util.Map;

public final class AuthorNode extends ArticleNode {
  public final String displayName;
  public final String picture;

  public String getDisplayName() {
    return displayName;
  }

  public String getPicture() {
    return picture;
  }

  public AuthorNode(ArticleDetail articleDetail, ViewContext parent) {
    super(articleDetail, parent);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleDetail, "articleDetail");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    Profile2 authorsProfile = articleDetail.getAuthorsProfile();
    // Both fields are final and set here, so later changes to the profile do not reach this node.
    this.picture = authorsProfile != null ? authorsProfile.getPicture() : null;
    Profile2 authorsProfile2 = articleDetail.getAuthorsProfile();
    String fullName = authorsProfile2 != null ? authorsProfile2.getFullName() : null;
    // The name falls back from the profile's full name, to the article's author name, to the
    // localized unknown-user text.
    fullName = fullName == null ? articleDetail.getArticle().getAuthorName() : fullName;
    this.displayName = fullName == null ? getHistory().getString(StringKey.UNKNOWN_USER) : fullName;
  }

  @Override
  public ArticleItem createPresenter(CardStyle style, Map<String, ? extends Object> map) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
    // This check runs before the inherited logic, so grid ordinal 0 yields the reporter cell
    // rather than ArticleNode's social cell, while box styles still go through ArticleNode.
    if ((style instanceof BaseGridLayout) && ((BaseGridLayout) style).getGridType().ordinal() == 0) {
      return new FlexReporterPostCell(this, map);
    }
    return super.createPresenter(style, map);
  }

  @Override
  public String getTitleCache() {
    return this.displayName;
  }

  @Override
  public String getPictureUrl() {
    return this.picture;
  }
}
