/*
 * Article node for social-style posts. Its title is the author name prefixed with @, it has no
 * picture, and its presenter is chosen from the card style, falling back to the inherited
 * presenter.
 */
package app.agenda;

import app.article.ArticleItem;

import app.article.BoxSocialRowCell;

import app.article.CellStyleKind;

import app.article.FlexSocialPostCellItem;

import app.channel.empty.BaseGridLayout;

import app.core.model.CardStyle;

import app.ui.channel.style.BoxStyle;

import com.renmetix.androidcore.engine.timeline.ArticleDetail;

import java.util.Map;

public class ArticleNode extends ArticleContext {
  public ArticleNode(ArticleDetail articleDetail, ViewContext parent) {
    super(articleDetail, parent);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleDetail, "articleDetail");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
  }

  @Override
  public String getTitleCache() {
    String authorName = getArticle().getAuthorName();
    // Example: author name news gives @news, and a missing author name gives a null title.
    return authorName != null ? "@" + authorName : null;
  }

  public String getPictureUrl() {
    return null;
  }

  @Override
  public CellStyleKind getCellType() {
    return CellStyleKind.SOCIAL;
  }

  @Override
  public ArticleItem createPresenter(CardStyle style, Map<String, ? extends Object> map) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
    // Only the first grid type (ordinal 0) gets the flexible social cell. Other grid types, and
    // box styles without social rows, fall through to the inherited presenter.
    if (style instanceof BaseGridLayout) {
      if (((BaseGridLayout) style).getGridType().ordinal() == 0) {
        return new FlexSocialPostCellItem(this, map);
      }
    } else if ((style instanceof BoxStyle) && ((BoxStyle) style).useSocialRows) {
      return new BoxSocialRowCell(this, map);
    }
    return super.createPresenter(style, map);
  }
}
