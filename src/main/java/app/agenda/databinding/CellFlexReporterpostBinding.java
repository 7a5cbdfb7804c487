package app.agenda.databinding;

import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.agenda.core.common.media.image.ImageData;
import app.article.ArticleItem;
import app.article.ArticleMenuClickListener;
import app.article.FlexReporterPostCell;
import com.renmetix.uprevent.R;
import e.a.a.grid.CellItem;

/**
 * Binding of the cell_flex_reporterpost layout (a reporter post: image, title, its text and, on the
 * user's own post, the menu button whose popup holds edit (order 0) and delete (order 1) for
 * ArticleMenuClickListener). Slots and variables as {@link CellItemBinding}; local field 0 is the
 * cell's isAuthorOwned.
 */
public class CellFlexReporterpostBinding extends CellItemBinding {
    public final TextView bodyLabel;
    public final ImageButton menuButton;

    public CellFlexReporterpostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        bodyLabel = root.findViewById(R.id.bodyLabel);
        menuButton = root.findViewById(R.id.menuButton);
    }

    @Override
    protected String imageUrl(CellItem cell) {
        // The article cell image, when the article has one.
        ImageData image = cell instanceof ArticleItem ? CellBindingSupportKt.image((ArticleItem) cell) : null;
        return image != null ? image.getUrl() : null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        CellItem cell = item;
        // The post's text, where the cell's style shows the body.
        TextViewBindingAdapter.setText(bodyLabel, cell != null ? cell.getLabel() : null);
        bodyLabel.setVisibility(cell != null && cell.getHasDescription() ? View.VISIBLE : View.GONE);
        FlexReporterPostCell post = cell instanceof FlexReporterPostCell ? (FlexReporterPostCell) cell : null;
        LiveData<Boolean> owned = post != null ? post.isAuthorOwned() : null;
        updateLiveDataRegistration(0, owned);
        boolean own = owned != null && ViewDataBinding.safeUnbox(owned.getValue());
        menuButton.setVisibility(own ? View.VISIBLE : View.GONE);
        menuButton.setOnClickListener(own ? v -> {
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            popup.getMenu().add(Menu.NONE, Menu.NONE, 0, R.string.post_menu_edit);
            popup.getMenu().add(Menu.NONE, Menu.NONE, 1, R.string.post_menu_delete);
            popup.setOnMenuItemClickListener(new ArticleMenuClickListener(post, v));
            popup.show();
        } : null);
    }
}
