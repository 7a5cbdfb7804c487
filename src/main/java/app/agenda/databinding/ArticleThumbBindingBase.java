package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.article.ArticleItem;
import app.core.model.CardStyle;
import app.ui.util.UiHelpers;

/**
 * Base of the article cells that the carousel and bricks inserts list (cell_carousel_item_*,
 * cell_bricks_item_*): the article's cover media, its title and its date line in the cell's style;
 * a click opens the article. The title box, where the layout has one, takes the style's text
 * background color.
 */
public abstract class ArticleThumbBindingBase extends InsertCellBindingBase<ArticleItem, CardStyle> {

    public final View cellLayout;
    public final ImageView mediaView;
    public final View textBox;
    public final TextView titleLabel;
    public final TextView dateLabel;

    protected ArticleThumbBindingBase(DataBindingComponent bindingComponent, View root, Object[] bindings, boolean titleBox) {
        super(bindingComponent, root, 0);
        cellLayout = (View) bindings[0];
        mediaView = (ImageView) bindings[1];
        textBox = titleBox ? (View) bindings[2] : null;
        titleLabel = (TextView) bindings[3];
        dateLabel = (TextView) bindings[4];
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        ArticleItem item = mItem;
        CardStyle style = mViewModel;
        if ((dirty & 0x5L) != 0L) {
            String date = item != null ? item.getSubtitle() : null;
            titleLabel.setText(item != null ? item.getCaption() : null);
            dateLabel.setText(date);
            UiHelpers.setVisible(dateLabel, date != null && !date.isEmpty());
            bindClick(cellLayout, item);
        }
        if ((dirty & 0x7L) != 0L) {
            UiHelpers.loadMedia(mediaView, item != null ? item.getMediaItem() : null,
                    style != null ? style.getCornerRadius() : 0, null, null);
        }
        if ((dirty & 0x6L) != 0L && style != null) {
            UiHelpers.applyTextStyle(titleLabel, style.getTitleTextStyle());
            UiHelpers.applyTextStyle(dateLabel, style.getDateTextStyle());
            if (textBox != null) {
                textBox.setBackgroundColor(style.getTextBackgroundColor());
            }
            bindStyle(style);
        }
    }

    /** What a layout draws from the style beyond the texts (nothing by default). */
    protected void bindStyle(CardStyle style) {
    }
}
