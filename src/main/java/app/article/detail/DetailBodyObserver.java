/*
 * Re-renders the article template whenever the observed source changes. It writes the result into
 * the view model's title LiveData. The changed value and the MediatorLiveData argument are not
 * used.
 */
package app.article.detail;

import androidx.lifecycle.Observer;
import app.ui.util.UiHelpers;
import androidx.lifecycle.MediatorLiveData;

public final class DetailBodyObserver implements Observer {
    public final DetailViewModelOwner owner;

    public DetailBodyObserver(MediatorLiveData mediatorLiveData, DetailViewModelOwner detailViewModelOwner) {
        this.owner = detailViewModelOwner;
    }

    @Override
    public final void onChanged(Object obj) {
        UiHelpers.assignLiveData(this.owner.viewModel.getTitleLive(), this.owner.viewModel.getStyle().renderTemplate());
    }
}
