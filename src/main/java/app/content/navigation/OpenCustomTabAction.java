/*
 * Result callback that opens the parent action's URI in a Custom Tab: it builds the intent on the
 * stored CustomTabsSession, applies the app styling for the activity, sets the URI as the intent's
 * data and starts it from the given activity.
 */
package app.content.navigation;

import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import app.action.ResultCallback;
import app.ui.util.UiHelpers;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

public final class OpenCustomTabAction implements ResultCallback {

    public final ParentAction parentAction;
    public final CustomTabsSession url;

    public OpenCustomTabAction(ParentAction parentAction, CustomTabsSession url) {
        this.parentAction = parentAction;
        this.url = url;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(url);
        UiHelpers.applyAppStyling(builder, activity);
        CustomTabsIntent customTabsIntent = builder.build();
        Intrinsics.checkNotNullExpressionValue(customTabsIntent, "CustomTabsIntent.Builder…Styling(activity).build()");
        // The URI is read from parentAction when the callback runs, not captured at construction.
        Uri uri = parentAction.outer.uri;
        customTabsIntent.intent.setData(uri);
        Intent intent = customTabsIntent.intent;
        activity.startActivity(intent, null);
    }

}
