package app.agenda.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.article.ArticleItem;
import app.ui.channel.style.ChannelStyle;

/**
 * Base of the binding over cell_article_thumb: the thumb layout and the two variables, the
 * article item (id 1) and the channel style (id 6).
 */
public abstract class ChannelRowBaseBinding extends ViewDataBinding {

    public final ConstraintLayout thumbLayout;

    protected ArticleItem item;

    protected ChannelStyle style;

    protected ChannelRowBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout thumbLayout) {
        super(bindingComponent, root, localFieldCount);
        this.thumbLayout = thumbLayout;
    }
}
