/*
 * On each change, re-renders the style's template and stores the resulting HTML in the view
 * model's title LiveData, ignoring the emitted value.
 */
package app.article.detail;

import androidx.lifecycle.Observer;
import app.ui.util.UiHelpers;

public final class DetailTitleObserver implements Observer {
    public final DetailViewModelOwner owner;

    public DetailTitleObserver(DetailViewModelOwner detailViewModelOwner) {
        this.owner = detailViewModelOwner;
    }

    @Override
    public final void onChanged(Object obj) {
        UiHelpers.assignLiveData(this.owner.viewModel.getTitleLive(), this.owner.viewModel.getStyle().renderTemplate());
    }
}
