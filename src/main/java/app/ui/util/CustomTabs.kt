package app.ui.util

import android.app.Activity
import android.util.TypedValue
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

/** Custom Tabs in the activity's primary color, showing the page title. */
fun CustomTabsIntent.Builder.applyStyling(activity: Activity): CustomTabsIntent.Builder {
    val value = TypedValue()
    if (activity.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)) {
        setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(value.data).build())
    }
    return setShowTitle(true)
}
