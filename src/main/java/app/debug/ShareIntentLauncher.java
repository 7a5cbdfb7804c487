/*
 * Callback that receives a FragmentActivity and starts the prepared share intent. It first
 * resolves the intent with the app's package manager, reached through the view model's context,
 * and does nothing when no activity can handle it.
 */
package app.debug;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShareIntentLauncher implements app.action.ResultCallback {
    public final DebugViewModel viewModel;
    public final Intent intent;

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only start the share when some app can handle the intent
        if (intent.resolveActivity(viewModel.context.getRoot().platform.app.packageManager) != null) {
            activity.startActivity(intent);
        }
    }

    public ShareIntentLauncher(DebugViewModel viewModel, Intent intent) {
        super();
        this.viewModel = viewModel;
        this.intent = intent;
    }
}
