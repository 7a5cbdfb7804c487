package app.core

import com.renmetix.androidcore.engine.user.AppPreferences

/** Whether the login prompt was shown once: kept in [AppPreferences.hasCompletedLogin]. */
val AppPreferences.loginPromptShown: Boolean
    get() = hasCompletedLogin
