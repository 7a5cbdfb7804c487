/*
 * Builds the app's whole object graph once, when the process starts: shared preferences, device
 * identity, login and logout flows, HTTP clients, remote configuration, fonts, templates and data
 * repositories. onCreate creates them in dependency order. Stores and the database come first,
 * then the auth pieces the Retrofit factory needs, then the API clients made from that factory.
 * Everything is then handed to one AppComponents holder. After that, onCreate restores any cached
 * remote configuration and installs fonts, and the class also supplies WorkManager's
 * configuration.
 */
package com.renmetix.androidcore

import android.app.Application
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import app.core.ActivityTracker as ActivityLifecycleTracker
import app.core.AppComponent
import app.core.AppComponents
import app.core.CoreApplicationModel
import app.core.CoreLiveData
import app.action.SoftInputHider
import app.action.WindowSize
import app.action.WindowSizeTracker
import app.auth2.TokenStore as AccessTokenRepository
import app.auth2.AuthInterceptor
import app.auth2.AuthManager
import app.auth2.LoginLauncher
import app.auth.login.LoginClient
import app.auth.login.LoginService
import app.auth.logout.ChromeLogout
import app.auth.logout.DataCleaner
import app.auth.logout.LogoutClient
import app.core.AppBuildConfig as BuildConfig
import app.auth.logout.LogoutService
import app.browser.ChromeTabsConnection
import app.core2.JsonRequestRewriter
import app.core2.RetrofitFactory
import app.core2.ScreenNode
import app.analytics.Analytics
import app.analytics.AnalyticsClient
import app.analytics.InboxApi
import app.conf.client.ConfClient
import app.conf.client.ConfService
import app.config.ConfigAssetsLoader
import app.config.ConfigService
import app.config.DefaultEncryptedFileCache
import app.config.RemoteConfig
import app.config.RemoteConfigClient
import app.ui.dialog.AlertDialogHelper
import app.navbar.BarConfigHolder
import app.navbar.NavigationBarConfig
import app.notification.chat.FcmTokenStore
import app.core2.preferences.PreferencesStore
import app.profiles.ProfilesApi
import app.profiles.ProfilesClient
import app.resources.FontCache
import app.resources.FontResources as FontLoader
import app.resources.FontResourcesInstaller
import app.resources.FontResourcesProvider
import app.schedule.ScheduleDiskCache
import app.schedule.ScheduleRepository
import app.schedule.ScheduleStore
import app.core.taxonomy.TaxonomyDiskCache
import app.core.taxonomy.TaxonomyRepository
import app.engine.template.TemplateAssetsLoader as TemplateLoader
import e.a.a.b.timeline.TimelineClient
import e.a.a.b.timeline.TimelineService
import app.engine.user.AppPreferencesStore
import app.engine.user.UserProfileClient
import app.engine.user.UserProfileRepository
import app.engine.user.UserService
import app.json.JsonProvider
import app.ui.util.assignLiveData
import app.ui.util.newHttpClientBuilder
import app.ui.util.newRetrofitBuilder
import app.ui.util.resourcesDir
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.mitchellbosecke.pebble.PebbleEngine
import com.mitchellbosecke.pebble.loader.StringLoader
import java.io.File

/**
 * Implementing Configuration.Provider lets WorkManager read its settings from
 * getWorkManagerConfiguration.
 */
class CoreApplication : Application(), Configuration.Provider {
    var ready = true
    @JvmField var inBackground = false
    /**
     * This is assigned only near the end of onCreate. Any read before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponents: AppComponents

    override fun onCreate() {
        super.onCreate()

        // App lifecycle
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))

        // Persistence
        val context = applicationContext
        // This single store backs the token repository, app preferences, the FCM token store, the
        // profile repository and the database.
        val preferencesStore = PreferencesStore.create(context)
        val accessTokenRepository = AccessTokenRepository(preferencesStore)
        val appPreferences = AppPreferencesStore(preferencesStore)
        val fcmTokenStore = FcmTokenStore(preferencesStore)

        // Device properties
        val deviceClass = resources.configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK
        // ANDROID_ID can come back null. Startup then fails with this exception instead of
        // carrying on with no device id.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: throw IllegalStateException("Unable to determine device id")
        // The mask keeps only the size bits. With the standard constants, NORMAL (2) gives false,
        // while LARGE (3) and XLARGE (4) give true.
        val screen = ScreenNode(appPreferences, deviceId, deviceClass >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE)

        // Chrome custom tabs login
        val chromeTabs = ChromeTabsConnection(this)
        // The same CoreLiveData instance is shared by AppComponent, LoginLauncher, ChromeLogout,
        // AlertDialogHelper and SoftInputHider.
        val appData = CoreLiveData()
        val appComponent = AppComponent(appData)
        // The login Uri carries responseType=code and the redirect. The built Uri is then passed
        // through screen.appendUriParams, and its result becomes the launch target.
        val loginLauncher = LoginLauncher(appData, chromeTabs, Uri.parse("https://login.service.example/v2/329/").buildUpon().appendQueryParameter("responseType", "code").appendQueryParameter("redirectUrl", "example://deep.link").let { screen.appendUriParams(it.build()) })

        // Database
        val coreDatabase = CoreDatabase.getInstance(this, preferencesStore)

        val profileRepository = UserProfileRepository(preferencesStore, coreDatabase)
        // DataCleaner gets the database, cache directory, profile repository and FCM store. It is
        // shared by LogoutClient and the app model.
        val dataCleaner = DataCleaner(applicationContext, coreDatabase, cacheDir, profileRepository, fcmTokenStore)

        // Authentication
        val httpClient = newHttpClientBuilder().addInterceptor(AuthInterceptor(screen)).build()
        // The same builder serves the login host first and the platform host afterwards
        val retrofitBuilder = newRetrofitBuilder(JsonProvider.get())
        retrofitBuilder.client(httpClient)
        retrofitBuilder.baseUrl("https://login.service.example/v2/329/")
        // Retrofit.Builder.build takes the base URL current at that moment. So loginService must
        // be created before the base URL changes below, or it would call the platform host.
        val loginService = retrofitBuilder.build().create(LoginService::class.java)
        val loginClient = LoginClient(loginService, loginLauncher, accessTokenRepository)
        retrofitBuilder.baseUrl("https://platform.service.example/")
        val logoutService = retrofitBuilder.build().create(LogoutService::class.java)
        // The logout Uri adds a "logout" path segment to the login base URL. It then goes through
        // the same appendUriParams step as the login Uri.
        val chromeLogout = ChromeLogout(appData, chromeTabs, Uri.parse("https://login.service.example/v2/329/").buildUpon().appendPath("logout").appendQueryParameter("redirectUrl", "example://deep.link").let { screen.appendUriParams(it.build()) })
        val logoutClient = LogoutClient(logoutService, chromeLogout, accessTokenRepository, dataCleaner)
        val authManager = AuthManager(loginClient, logoutClient)
        val jsonRequestRewriter = JsonRequestRewriter(screen)
        // The factory is called as a function taking a base URL and a service interface. Every
        // client below is built this way, so each one shares the token repository, auth manager
        // and request rewriter.
        val retrofitFactory = RetrofitFactory.create(accessTokenRepository, authManager, jsonRequestRewriter)

        // UI resources
        val fontCache = FontCache()
        // Fonts go into a "fonts" folder under resourcesDir, and fontCache is shared with the
        // FontLoader handed to AppComponents.
        val fontResourcesInstaller = FontResourcesInstaller(fontCache, File(this.resourcesDir, "fonts"))

        // This provider, built from resourcesDir, bundled assets and the font installer, is the
        // resource installer that RemoteConfigClient receives.
        val remoteResourcesInstaller = FontResourcesProvider(this.resourcesDir, assets, fontResourcesInstaller)

        // Remote configuration
        val configService = retrofitFactory("https://platform.service.example/", ConfigService::class.java)
        val configFile = File(cacheDir, "remote-config.json")

        // The encrypted cache wraps remote-config.json in cacheDir, and bundled assets are passed
        // in as ConfigAssetsLoader.
        val remoteConfigClient = RemoteConfigClient(configService, DefaultEncryptedFileCache(applicationContext, configFile), ConfigAssetsLoader(assets), remoteResourcesInstaller, appPreferences, profileRepository)

        // Configuration display
        val confClient = ConfClient(retrofitFactory("https://platform.service.example/", ConfService::class.java), coreDatabase, remoteConfigClient)
        // TimelineClient needs confClient, so it has to be created after it.
        val timelineClient = TimelineClient(retrofitFactory("https://platform.service.example/", TimelineService::class.java), coreDatabase, remoteConfigClient, confClient, profileRepository)

        val windowSize = MutableLiveData<WindowSize>()
        // The same MutableLiveData goes to the tracker, the app model and AppComponents, so all of
        // them see one window-size value.
        val windowSizeTracker = WindowSizeTracker(windowSize)

        // Analytics
        val analyticsClient = AnalyticsClient(retrofitFactory("https://platform.service.example/", InboxApi::class.java))

        // Taxonomy
        val taxonomy = lazy {
            // Although lazy, taxonomy.value is read while building the app model and
            // AppComponents. The repository is therefore created during onCreate anyway.
            TaxonomyRepository(TaxonomyDiskCache(File(cacheDir, "taxonomy.json")))
        }

        // Current user
        val userService = retrofitFactory("https://platform.service.example/", UserService::class.java)

        val userProfileClient = UserProfileClient(userService, profileRepository)

        // Templates
        val templateEngine = PebbleEngine.Builder().loader(StringLoader()).autoEscaping(false).build()

        // Social profiles
        val profilesClient = ProfilesClient(retrofitFactory("https://social.service.example/", ProfilesApi::class.java), coreDatabase)

        // Schedule
        val schedule = lazy {
            ScheduleStore(ScheduleDiskCache(File(cacheDir, "schedule.json")))
        }

        val scheduleRepository = lazy {
            // This reads schedule.value, and a lazy returns one instance. The app model and this
            // repository therefore share the same ScheduleStore.
            ScheduleRepository(schedule.value)
        }

        // App components
        val appModel = CoreApplicationModel(applicationContext, confClient, timelineClient, analyticsClient, taxonomy.value, retrofitFactory, userProfileClient, profileRepository, schedule.value, profilesClient, coreDatabase, appPreferences, authManager, appComponent, remoteConfigClient, windowSize, fcmTokenStore, dataCleaner)

        // Analytics takes appModel, so it must be built after the model.
        val analytics = Analytics(coreDatabase, appModel, applicationContext)

        val barConfigHolder = BarConfigHolder(MutableLiveData<NavigationBarConfig>())

        // Past this assignment, appComponents is initialised for the rest of the process.
        appComponents = AppComponents(applicationContext, barConfigHolder, coreDatabase, retrofitFactory, appData, appComponent, remoteResourcesInstaller, FontLoader(fontCache), TemplateLoader(assets, applicationContext), templateEngine, userProfileClient, profileRepository, accessTokenRepository, appPreferences, fcmTokenStore, screen, jsonRequestRewriter, authManager, loginLauncher, confClient, remoteConfigClient, timelineClient, appModel, windowSizeTracker, windowSize, contentResolver, packageManager, AlertDialogHelper(appData), SoftInputHider(appData), analytics, taxonomy.value, chromeTabs, profilesClient, scheduleRepository.value)

        // Restore the cached remote configuration, ignoring a broken cache
        val config = remoteConfigClient.cache.readFile()?.let {
            try {
                // A read failure only returns null. Catching Throwable also turns parse errors,
                // and even Errors, into null, so a corrupt cache just means no restored config.
                remoteConfigClient.rawJsonAdapter.loadJson(it)
            } catch (e: Throwable) {
                null
            }
        }?.let {
            // This runs only when the file existed and parsed. It merges the cached JSON with the
            // bundled assets config, the preferences and the profile repository.
            RemoteConfig.create(it, remoteConfigClient.buildConfigAssetsLoader.loadConfig(), remoteConfigClient.appPreferences, remoteConfigClient.userProfileRepository)
        }

        // If there is no usable cache, the config holder is left untouched.
        if (config != null) {
            remoteConfigClient.configHolder.assignLiveData(config)
        }

        // Fonts are installed after the config restore, as the last setup step before crash
        // reporting is tagged.
        fontResourcesInstaller.install()

        // The build type is attached to each Crashlytics report as a custom key.
        FirebaseCrashlytics.getInstance().setCustomKey("buildType", BuildConfig.BUILD_TYPE)
    }

    override fun getWorkManagerConfiguration(): Configuration {
        // Only the minimum log level changes, to DEBUG. Every other WorkManager setting keeps its
        // builder default.
        return Configuration.Builder().setMinimumLoggingLevel(android.util.Log.DEBUG).build()
    }
}
