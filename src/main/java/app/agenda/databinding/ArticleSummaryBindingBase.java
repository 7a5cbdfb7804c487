package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.comments.CommentsViewModel;

/**
 * Base of the binding over the comments' empty state: the views that carry a binding expression
 * and the view model variable (id 2).
 */
public abstract class ArticleSummaryBindingBase extends ViewDataBinding {

    public final ImageView iconImage;

    public final ConstraintLayout innerLayout;

    public final TextView labelText;

    public final TextView titleText;

    protected CommentsViewModel viewModel;

    protected ArticleSummaryBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView iconImage, ConstraintLayout innerLayout, TextView labelText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.innerLayout = innerLayout;
        this.labelText = labelText;
        this.titleText = titleText;
    }

    public CommentsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(CommentsViewModel viewModel);
}
