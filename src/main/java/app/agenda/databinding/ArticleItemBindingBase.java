package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.article.FlexArticleCell;
import app.ui.cell.article.VideoStyle;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

/**
 * Base of the binding over cell_flex_article: the views that carry a binding expression and the
 * two variables, the cell (id 1) and the video style (id 6).
 */
public abstract class ArticleItemBindingBase extends ViewDataBinding {

    public final LinearLayout articleCell;

    public final LinearLayout articleContent;

    public final TextView bodyLabel;

    public final ArticleToolBarView byLine;

    public final ArticleToolBarView footerToolBar;

    public final ConstraintLayout mediaItemContainer;

    public final ImageView mediaView;

    public final LinearLayout titleContainer;

    public final ImageView videoIcon;

    protected FlexArticleCell cell;

    protected VideoStyle videoStyle;

    protected ArticleItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            LinearLayout articleCell, LinearLayout articleContent, TextView bodyLabel, ArticleToolBarView byLine,
            ArticleToolBarView footerToolBar, ConstraintLayout mediaItemContainer, ImageView mediaView,
            LinearLayout titleContainer, ImageView videoIcon) {
        super(bindingComponent, root, localFieldCount);
        this.articleCell = articleCell;
        this.articleContent = articleContent;
        this.bodyLabel = bodyLabel;
        this.byLine = byLine;
        this.footerToolBar = footerToolBar;
        this.mediaItemContainer = mediaItemContainer;
        this.mediaView = mediaView;
        this.titleContainer = titleContainer;
        this.videoIcon = videoIcon;
    }
}
