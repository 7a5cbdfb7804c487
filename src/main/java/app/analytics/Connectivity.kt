package app.analytics

import android.content.Context
import app.ui.util.UiHelpers

/** Whether the device has an active network, as the events record it ({online}). */
internal fun Context.isNetworkConnected(): Boolean = UiHelpers.isNetworkConnected(this)
