/*
 * Result callback that, given the activity, selects the first content tab in the bottom navigation
 * and then resumes a waiting coroutine with Unit.
 */
package app.content.navigation;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.uprevent.R;

import app.action.ResultCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

public final class BottomNavSelector implements ResultCallback {

    public final Continuation callback;

    public BottomNavSelector(Continuation callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Fails with an exception if the activity has no bottom_navigation view or that view is
        // not a BottomNavigationView.
        View view = activity.findViewById(R.id.bottom_navigation);
        Intrinsics.checkNotNullExpressionValue(view, "activity.findViewById(R.id.bottom_navigation)");
        ((BottomNavigationView) view).setSelectedItemId(R.id.content_navigation_0);
        // Resumed only after the selection is made; a continuation resumes only once, so each
        // instance's onResult should run once.
        callback.resumeWith(Unit.INSTANCE);
    }

}
