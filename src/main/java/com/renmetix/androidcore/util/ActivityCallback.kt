package com.renmetix.androidcore.util

import androidx.fragment.app.FragmentActivity

/** Work that needs the app's current activity; the activity launcher runs it on that activity. */
interface ActivityCallback {
    fun onActivity(activity: FragmentActivity)
}
