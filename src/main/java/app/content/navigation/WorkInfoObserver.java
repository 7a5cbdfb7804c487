package app.content.navigation;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import app.ui.util.UiHelpers;

import java.util.UUID;

import androidx.work.WorkInfo;

/**
 * Forwards every work update to owner.outer.work.
 */
public final class WorkInfoObserver<T> implements Observer {

    public final UUID workId;
    public final WorkOwner owner;

    public WorkInfoObserver(UUID workId, WorkOwner owner) {
        this.workId = workId;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object workInfo) {
        WorkInfo it = (WorkInfo) workInfo;
        // Pairing the update with workId lets observers tell which work it belongs to.
        UiHelpers.assignLiveData(this.owner.outer.work, new Pair<>(this.workId, it));
    }

}
