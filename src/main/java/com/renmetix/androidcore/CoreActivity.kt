/*
 * Hosts the app's navigation and drives its lifecycle around a shared CoreApplicationModel.
 * onCreate wires observers, runs an integrity check and picks the first screen: content, login or
 * app-disabled. Dark mode, screen size and remote config changes feed back into the model and into
 * the system bar colors that updateSystemBars derives from theme styles. Back presses go through
 * one shared callback field that three properties expose. Deep links and activity results are
 * handed off once each to the resolver and listener that the activity bridge publishes.
 */
package com.renmetix.androidcore

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import app.core.AppState
import app.core.CoreApplicationModel
import app.core.ViewModelFactory as CoreViewModelFactory
import app.action.ActivityResultListener
import app.action.UriListener
import app.agenda.databinding.ActivityCoreBinding
import app.core.main.engine.StyleEnvironment
import app.core.main.engine.StyleProvider
import app.core.main.engine.navbar.NavigationBarStyle
import app.core.main.engine.statusbar.StatusBarStyle
import app.core.main.engine.styles.ThemeStyles
import app.ui.util.getAppComponents
import app.agenda.ViewContext
import app.badge.Tab
import com.renmetix.androidcore.content.tabs.ContentTabs
import com.renmetix.androidcore.content.tabs.TabNavigation
import app.util.android.extensions.publish
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService
import com.renmetix.uprevent.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.Date

class CoreActivity : AppCompatActivity(), TabNavigation {

    /**
     * Assigned early in onCreate; onPause checks isInitialized before reading it.
     */
    private lateinit var viewModel: CoreApplicationModel

    /**
     * One-shot: onActivityResult clears it before forwarding, so each listener receives at most
     * one result.
     */
    private var activityResultListener: ActivityResultListener? = null
    /**
     * Holds a resolver whose launching intent was not a private deep link; the next onNewIntent
     * consumes and clears it.
     */
    private var pendingDeepLink: UriListener? = null

    /**
     * Shared backing field for backNavigationCallback, customViewCallback and
     * onBackPressedCallback, so setting any of them replaces the value seen through the other two.
     */
    private var backPressedCallback: (() -> Unit)? = null

    /** What back does while a screen (the wizard) handles it itself; null for the default. */
    var backNavigationCallback: (() -> Unit)?
        get() = backPressedCallback
        set(value) { backPressedCallback = value }

    /**
     * The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that the
     * window colors that updateSystemBars assigns to the status and navigation bars take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        super.onCreate(savedInstanceState)

        // Must come before applyDarkMode, which writes viewModel.darkMode.
        viewModel = ViewModelProvider(this, CoreViewModelFactory(getAppComponents())).get(CoreApplicationModel::class.java)
        val binding: ActivityCoreBinding = DataBindingUtil.setContentView(this, R.layout.activity_core)
        binding.viewModel = viewModel
        applyDarkMode(null)

        activityBridge().observeBackPressedCallback(this)
        // If the current intent is a private deep link it is resolved now; otherwise the resolver
        // waits for a later onNewIntent.
        activityBridge().observeDeepLinkResolver(this) {
            if (!handleDeepLink(intent, it)) {
                pendingDeepLink = it
            }
        }
        activityBridge().observeActivityResultListener(this) {
            activityResultListener = it
        }
        getAppComponents().windowSizePublisher.publishWindowSize(this)
        // updateSystemBars does nothing until remote config has a value, so the bars are recolored
        // on each emission.
        getAppComponents().remoteConfigClient.remoteConfigData.observe(this) {
            updateSystemBars()
        }
        // Refreshes only when a stored, non-empty token differs from the new one; a null or empty
        // stored token is left untouched.
        CoreFirebaseMessagingService().tokenLiveData.observe(this) {
            viewModel.pushNotificationsTokenRepository.get()?.let { oldToken ->
                if (oldToken.isNotEmpty() && oldToken != it) {
                    viewModel.refreshToken(it)
                }
            }
        }
        // Empty observers keep these sources active.
        viewModel.scheduledWorkStateLazy.value.observe(this) { }
        viewModel.workInfoStateLazy.value.observe(this) { }
        viewModel.mediaStateLazy.value.observe(this) { }

        // A fresh start (savedInstanceState null) sets the start destination and counts the
        // launch; a restored activity skips both but still calls start. A failed check shows only
        // the app-disabled screen.
        lifecycleScope.launch {
            coroutineScope {
                val performIntegrityCheck = viewModel.performIntegrityCheck()
                if (performIntegrityCheck) {
                    savedInstanceState ?: run {
                        setStartDestination(this@CoreActivity,
                            if (viewModel.getAppState().ordinal != 0) R.id.contentFragment else R.id.loginFragment
                        )

                        // A stored count of 4 is saved as 5.
                        val preferences =
                            getAppComponents().appPreferencesStore.load().let { preferences ->
                                preferences.copy(
                                    numberOfAppStarts = preferences.numberOfAppStarts + 1
                                )
                            }

                        getAppComponents().appPreferencesStore.saveCached(preferences)
                    }

                    viewModel.start(intent)
                } else {
                    setStartDestination(
                        this@CoreActivity,
                        R.id.appDisabledFragment
                    )
                }
            }
        }
    }

    /**
     * Republishes window size on every change; the rest runs only when the night-mode bit differs
     * from the stored darkMode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        getAppComponents().windowSizePublisher.publishWindowSize(this)
        val darkMode =
            newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        if (darkMode != viewModel.darkMode) {
            applyDarkMode(darkMode)
            updateSystemBars()

            // Reopens content so it is rebuilt in the new mode, except while waiting for login or
            // after a failed integrity check.
            if (viewModel.getAppState() != AppState.WAITING_FOR_LOGIN && !viewModel.integrityFailed) {
                getAppComponents().navigator.navigate(R.id.contentFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Real metrics include system decorations; pixels divided by density give dp, truncated by
        // toInt, e.g. 1080 / 2.625 = 411.
        DisplayMetrics().also { displayMetrics ->
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            // Stamped on each resume and persisted by onPause.
            viewModel.lastRefreshDate = Date()
            viewModel.reportScreenSize(
                (displayMetrics.widthPixels / displayMetrics.density).toInt(),
                (displayMetrics.heightPixels / displayMetrics.density).toInt()
            )
        }
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            viewModel.lastRefreshDate?.let { date ->
                viewModel.saveRefreshDate(date)
            }
        }
    }

    /**
     * If destroyed while the wizard is showing, finish() is called before super.
     */
    override fun onDestroy() {
        getNavController().currentDestination?.takeIf { it.id == R.id.wizardFragment }?.run {
            finish()
        }
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        return getNavController().navigateUp()
    }

    /**
     * invoke() returns Unit, which is non-null, so the run block executes only when no callback is
     * set. It then pops the nav back stack, and falls back to the default back behavior when
     * nothing can be popped.
     */
    override fun onBackPressed() {
        backPressedCallback?.invoke() ?: run {
            if (!getNavController().popBackStack()) {
                super.onBackPressed()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (!viewModel.integrityFailed) {
            // The value is captured before the field is cleared, so a pending resolver is used for
            // exactly one intent; without one, the intent is published to pendingIntentState.
            pendingDeepLink.let {
                pendingDeepLink = null
                if (it == null) {
                    viewModel.pendingIntentState.publish(intent)
                } else {
                    handleDeepLink(intent, it)
                }
            }
        }
    }

    /**
     * null means read the night bit from the current resource configuration.
     */
    fun applyDarkMode(darkMode: Boolean?) {
        viewModel.darkMode =
            darkMode ?: (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
    }

    fun activityBridge() = getAppComponents().activityBridge

    /**
     * The listener is cleared before it is invoked, so one it sets while running is kept for the
     * next result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val result = activityResultListener
        activityResultListener = null
        result?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Inflates the graph again from the resource, overrides its start destination and assigns
         * it to the outer nav host, which shows that destination.
         */
        fun setStartDestination(activity: CoreActivity, startDestination: Int) {
            val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
            val inflater = navController.navInflater
            val navGraph = inflater.inflate(R.navigation.navigation)
            navGraph.startDestination = startDestination
            navController.graph = navGraph
        }
    }

    /**
     * Prefers the inner content nav host; findNavController throws when that host is absent, and
     * the outer host is used instead.
     */
    fun getNavController() = try {
        Navigation.findNavController(this, R.id.content_nav_host_fragment)
    } catch (th: Throwable) {
        Navigation.findNavController(this, R.id.nav_host_fragment)
    }

    fun updateSystemBars() {
        getAppComponents().remoteConfigClient.remoteConfigData.value.let { remoteConfig ->
            if (remoteConfig != null) {
                val appComponents = getAppComponents()
                // Builds the same style chain used for theming, from the current remote config,
                // resources, settings and profile.
                val styleProvider = StyleProvider(
                    appComponents,
                    remoteConfig,
                    StyleEnvironment(
                        remoteConfig,
                        StyleProvider.Source.Default(appComponents.resourceRepository),
                        appComponents.settingsStore,
                        appComponents.profileState
                    )
                )
                val themeStyles = ThemeStyles(styleProvider)
                val statusBarColor =
                    StatusBarStyle(themeStyles).backgroundColor()
                val navigationBarColor =
                    NavigationBarStyle(themeStyles).backgroundColor()
                window.statusBarColor = statusBarColor
                window.navigationBarColor = navigationBarColor
                // Bars with luminance of at least 0.5 get dark icons; white (1.0) sets the light
                // flag and black (0.0) clears it. From API 26 both bars are handled with
                // Color.luminance; below that only the status bar, through ColorUtils.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26
                        var flags = it
                        flags = if (Color.luminance(statusBarColor) >= 0.5f) {
                            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        } else {
                            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                        if (Color.luminance(navigationBarColor) >= 0.5f) {
                            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else {
                            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                        }
                    } else {
                        if (ColorUtils.calculateLuminance(statusBarColor) >= 0.5) {
                            it or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        } else {
                            it and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                    }
                }
            }
        }
    }

    // A private deep link is a VIEW intent whose scheme is not https.
    fun handleDeepLink(intent: Intent, deepLinkResolver: UriListener): Boolean {
        // Examples: a VIEW intent with a custom scheme returns true and passes its data, if any,
        // to the resolver; an https link or a launcher MAIN intent returns false and only logs a
        // warning.
        return (intent.action == Intent.ACTION_VIEW && intent.scheme != "https").also { isPrivateDeepLink ->
            if (isPrivateDeepLink) {
                intent.data?.let { deepLinkResolver.onUriSelected(it) }
            } else {
                Log.w("HardCore", "Expected private deep link but got: ${intent.data}")
            }
        }
    }

    /** The back-press handler a fullscreen video sets; null lets back navigate as usual. */
    var customViewCallback: (() -> Unit)?
        get() = backPressedCallback
        set(value) {
            // Writes the shared field, replacing any handler set through the other two back
            // properties.
            backPressedCallback = value
        }

    /** What the back button does while a screen takes it over (a web view going back); null for the default. */
    var onBackPressedCallback: (() -> Unit)?
        get() = backPressedCallback
        set(value) { backPressedCallback = value }

    // The router's tab switching (TabNavigation): the content screen's bottom tabs.
    override fun selectTab(index: Int) = ContentTabs.select(this, index)

    /**
     * Null when ContentTabs finds no tab for the context.
     */
    override fun findTabIndex(context: ViewContext): Int? = ContentTabs.indexOf(this, context)

    /**
     * Uses the found index to look up the tab in ContentTabs.tabs.
     */
    override fun findTab(context: ViewContext): Tab? = findTabIndex(context)?.let { ContentTabs.tabs(this)[it] }
}
