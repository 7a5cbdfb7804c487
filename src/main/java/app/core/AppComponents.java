/*
 * Holds one reference to each shared service of the app, all handed in through a single
 * constructor and kept in final fields, so the set of references cannot change after construction.
 * Other code reaches the services either through the public fields or through getters that return
 * a field with no extra work, so field and getter always give the same object. Several getters
 * return the same field under different names, matching the names callers such as CoreActivity
 * use. The static get resolves the instance from any Context through a Kotlin extension.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.database.CoreDatabase;

import org.jetbrains.annotations.NotNull;

import app.action.SoftInputHider;
import app.action.WindowSize;
import app.action.WindowSizeTracker;
import app.auth2.AuthManager;
import app.auth2.LoginLauncher;
import app.auth2.TokenStore;
import app.browser.ChromeTabsConnection;
import app.core2.JsonRequestRewriter;
import app.core2.RetrofitFactory;
import app.core2.ScreenNode;
import app.ui.dialog.AlertDialogHelper;
import app.analytics.Analytics;
import app.navbar.BarConfigHolder;
import app.conf.client.ConfClient;
import app.config.RemoteConfigClient;
import app.profiles.ProfilesClient;
import app.schedule.ScheduleRepository;
import app.core.taxonomy.TaxonomyRepository;
import app.engine.template.TemplateAssetsLoader;
import e.a.a.b.timeline.TimelineClient;
import app.engine.user.AppPreferencesStore;
import app.engine.user.UserProfileClient;
import app.engine.user.UserProfileRepository;
import app.notification.chat.FcmTokenStore;
import app.resources.FontResources;
import app.resources.FontResourcesProvider;

/**
 * Keeps the main reference to all used services instances
 * */
public final class AppComponents {

    // Core services
    public final @NotNull Context context;

    public final @NotNull BarConfigHolder navigationBarManager;
    public final @NotNull CoreDatabase database;

    public final @NotNull RetrofitFactory platformServices;

    // Generic communication with other components
    public final @NotNull CoreLiveData coreLiveData;

    public final @NotNull AppComponent coreNavigation;


    /**
     * getResourceRepository returns this field.
     */
    public final @NotNull FontResources fontResources;
    public final @NotNull TemplateAssetsLoader templateAssetsLoader;
    public final @NotNull com.mitchellbosecke.pebble.PebbleEngine templateEngine;
    public final @NotNull UserProfileClient userProfileClient;
    /**
     * Returned by both getUserProfileRepository and getProfileState, which are interchangeable.
     */
    public final @NotNull UserProfileRepository userProfileRepository;
    public final @NotNull TokenStore accessTokenRepository;
    /**
     * Shared by getAppPreferencesStore and getSettingsStore; both return this one instance.
     */
    public final @NotNull AppPreferencesStore appPreferencesRepository;

    /**
     * Filled from the constructor's pushNotificationsTokenRepository parameter.
     */
    public final @NotNull FcmTokenStore pushTokenRepository;

    public final @NotNull ScreenNode platformParams;
    public final @NotNull JsonRequestRewriter platformParamsInjector;
    public final @NotNull AuthManager authenticationClient;

    /**
     * The sign-in flow uses CoreLiveData's links holder through its deepLinkResolver alias, so it
     * shares the one-shot link delivery described there.
     */
    public final @NotNull LoginLauncher chromeTabsAuthorizationGrant;


    public final @NotNull RemoteConfigClient remoteConfigClient;
    public final @NotNull TimelineClient timelineClient;

    /**
     * ViewModelFactory returns this single instance for every ViewModel it is asked to create, so
     * every screen using that factory shares its state.
     */
    public final @NotNull CoreApplicationModel appModel;
    public final @NotNull WindowSizeTracker windowSizePublisher;
    /**
     * Held as LiveData rather than MutableLiveData, so holders of this reference can observe
     * window sizes but cannot set them; windowSizePublisher is passed in separately.
     */
    public final @NotNull LiveData<WindowSize> windowSizeTopic;
    public final @NotNull PackageManager packageManager;
    public final @NotNull AlertDialogHelper alerts;
    public final @NotNull SoftInputHider keyboardHelper;
    public final @NotNull Analytics analytics;
    public final @NotNull TaxonomyRepository taxonomyRepository;
    public final @NotNull ChromeTabsConnection chromeTabsConnection;
    public final @NotNull ProfilesClient profilesClient;
    public final @NotNull ScheduleRepository schedule;


    /**
     * Stores each argument as given, and nothing here checks for null, so a null argument surfaces
     * only when that field is first used.
     */
    public AppComponents(
            @NotNull Context applicationContext,
            @NotNull BarConfigHolder navigationBarManager,
            @NotNull CoreDatabase database,
            @NotNull RetrofitFactory platformServices,
            @NotNull CoreLiveData coreLiveData,
            @NotNull AppComponent coreNavigation,
            @NotNull FontResourcesProvider remoteResourcesInstaller,
            @NotNull FontResources fontResources,
            @NotNull TemplateAssetsLoader templateAssetsLoader,
            @NotNull com.mitchellbosecke.pebble.PebbleEngine templateEngine,
            @NotNull UserProfileClient userProfileClient,
            @NotNull UserProfileRepository userProfileRepository,
            @NotNull TokenStore accessTokenRepository,
            @NotNull AppPreferencesStore appPreferencesRepository,
            @NotNull FcmTokenStore pushNotificationsTokenRepository,
            @NotNull ScreenNode platformParams,
            @NotNull JsonRequestRewriter platformParamsInjector,
            @NotNull AuthManager authenticationClient,
            @NotNull LoginLauncher chromeTabsAuthorizationGrant,
            @NotNull ConfClient confClient,
            @NotNull RemoteConfigClient remoteConfigClient,
            @NotNull TimelineClient timelineClient,
            @NotNull CoreApplicationModel appModel,
            @NotNull WindowSizeTracker windowSizePublisher,
            @NotNull LiveData<WindowSize> windowSizeTopic,
            @NotNull ContentResolver contentResolver,
            @NotNull PackageManager packageManager,
            @NotNull AlertDialogHelper alerts,
            @NotNull SoftInputHider keyboardHelper,
            @NotNull Analytics analytics,
            @NotNull TaxonomyRepository taxonomyRepository,
            @NotNull ChromeTabsConnection chromeTabsConnection,
            @NotNull ProfilesClient profilesClient,
            @NotNull ScheduleRepository schedule)
    {
        super();
        // This object keeps the context for as long as it lives, so the context passed must not
        // have a shorter lifetime, such as an activity's.
        this.context = applicationContext;
        this.navigationBarManager = navigationBarManager;
        this.database = database;
        this.platformServices = platformServices;
        // Code that sends commands and the activity that observes them must use this same
        // CoreLiveData, since its holders deliver only to observers on the same instance.
        this.coreLiveData = coreLiveData;
        this.coreNavigation = coreNavigation;
        this.fontResources = fontResources;
        this.templateAssetsLoader = templateAssetsLoader;
        this.templateEngine = templateEngine;
        this.userProfileClient = userProfileClient;
        this.userProfileRepository = userProfileRepository;
        this.accessTokenRepository = accessTokenRepository;
        this.appPreferencesRepository = appPreferencesRepository;
        this.pushTokenRepository = pushNotificationsTokenRepository;
        this.platformParams = platformParams;
        this.platformParamsInjector = platformParamsInjector;
        this.authenticationClient = authenticationClient;
        this.chromeTabsAuthorizationGrant = chromeTabsAuthorizationGrant;
        this.remoteConfigClient = remoteConfigClient;
        this.timelineClient = timelineClient;
        this.appModel = appModel;
        this.windowSizePublisher = windowSizePublisher;
        this.windowSizeTopic = windowSizeTopic;
        this.packageManager = packageManager;
        this.alerts = alerts;
        this.keyboardHelper = keyboardHelper;
        this.analytics = analytics;
        this.taxonomyRepository = taxonomyRepository;
        this.chromeTabsConnection = chromeTabsConnection;
        this.profilesClient = profilesClient;
        this.schedule = schedule;
    }

    public final CoreDatabase getDatabase() {
        return database;
    }

    public final UserProfileRepository getUserProfileRepository() {
        return userProfileRepository;
    }

    // The names CoreActivity reaches these services by.
    public final CoreLiveData getActivityBridge() {
        return coreLiveData;
    }

    public final AppComponent getNavigator() {
        return coreNavigation;
    }

    public final AppPreferencesStore getAppPreferencesStore() {
        return appPreferencesRepository;
    }

    // The names CoreActivity's system-bar styling reaches these services by.
    public final FontResources getResourceRepository() {
        return fontResources;
    }

    /**
     * Same object as getAppPreferencesStore returns; preferences read through one are visible
     * through the other.
     */
    public final AppPreferencesStore getSettingsStore() {
        return appPreferencesRepository;
    }

    /**
     * Same object as getUserProfileRepository returns.
     */
    public final UserProfileRepository getProfileState() {
        return userProfileRepository;
    }

    /** The application's instance, from any context of the app. */
    public static AppComponents get(@NotNull Context context) {
        // Delegates to the Kotlin extension getAppComponents, so Java code shares Kotlin's lookup;
        // nothing is cached here, and the lookup repeats on every call.
        return app.ui.util.AppComponentsExtensionsKt.getAppComponents(context);
    }
}
