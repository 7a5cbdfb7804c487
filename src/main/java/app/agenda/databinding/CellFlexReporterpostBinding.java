package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.agenda.core.common.media.image.ImageData;
import app.article.ArticleItem;
import e.a.a.grid.CellItem;

/** Binding of the cell_flex_reporterpost layout (a reporter post: image, title and text). Slots and variables as {@link CellItemBinding}. */
public class CellFlexReporterpostBinding extends CellItemBinding {

    public CellFlexReporterpostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected String imageUrl(CellItem cell) {
        // The article cell image, when the article has one.
        ImageData image = cell instanceof ArticleItem ? CellBindingSupportKt.image((ArticleItem) cell) : null;
        return image != null ? image.getUrl() : null;
    }
}
