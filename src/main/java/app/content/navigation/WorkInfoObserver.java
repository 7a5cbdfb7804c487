/*
 * Observer for one WorkManager request that tags each WorkInfo update with the request's id.
 */
package app.content.navigation;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import app.ui.util.UiHelpers;

import java.util.UUID;

import androidx.work.WorkInfo;

/**
 * Forwards every work update to owner.workObservers.
 */
public final class WorkInfoObserver<T> implements Observer {

    public final UUID workId;
    public final ContentViewModel owner;

    public WorkInfoObserver(UUID workId, ContentViewModel owner) {
        this.workId = workId;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object workInfo) {
        WorkInfo it = (WorkInfo) workInfo;
        // Pairing with workId lets one LiveData carry updates from several requests; a value that
        // is not a WorkInfo fails the cast above.
        UiHelpers.assignLiveData(this.owner.getWorkObservers(), new Pair<>(this.workId, it));
    }

}
