/*
 * Coordinates app start-up, the full data refresh, login waits, incoming intents and logout for
 * the whole app as one ViewModel. start stores the launch intent as pending, waits for login when
 * the build's login mode asks for it, and then runs initiateFullRefresh. initiateFullRefresh is
 * serialized by refreshMutex and runs under a fresh refreshJob. It refreshes remote config first
 * and then fans out to per-feature clients that are built lazily on first use. Every login wait
 * parks a coroutine on a one-shot LoginListener, and loginCallback resumes it. Observers read the
 * loading, header and config-missing state that each refresh publishes in its finally block.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import app.obvavex.LayoutMode
import app.auth2.AuthManager
import app.auth.logout.LogoutSessionHandler
import app.auth.logout.DataCleaner
import app.json.JsonValue
import app.json.jsonAt
import app.json.rawValueAt
import app.core.LoginCallback
import app.action.WindowSize
import app.core.util.withExceptionHandler
import app.core2.ConditionEvaluator
import app.engine.HeaderInfo
import app.core2.ProfilePlatform as Remote
import app.core2.RetrofitFactory
import app.agenda.RootNode
import app.core.AppComponent as ViewContext
import app.analytics.Analytics
import app.analytics.AnalyticsClient
import app.analytics.AnalyticsEventData
import app.autoretry.TokenRefresher
import app.channel.model.ProfileCollection
import app.conf.client.ConfClient
import app.config.RemoteConfig
import app.config.RemoteConfigClient
import app.config.ConfigSection as SettingsSection
import app.insert.behavior.TabType
import app.util.hashString
import app.messenger.MessengerClient
import app.engine.messenger.MessengerPlatformApi
import app.engine.messenger.MessengerSocialApi
import app.notification.center.NotificationCenterApi
import app.notification.center.NotificationCenterClient
import app.notification.chat.FcmTokenStore
import app.profiles.ProfilesClient
import app.engine.schedule.ScheduleApi
import app.engine.schedule.ScheduleCache
import app.schedule.ScheduleClient
import app.schedule.ScheduleStore as ScheduleRepository
import app.engine.taxonomy.TaxonomyApi
import app.engine.taxonomy.TaxonomyCache
import app.core.taxonomy.TaxonomyClient
import app.core.taxonomy.TaxonomyRepository
import e.a.a.b.timeline.TimelineClient
import app.engine.user.AppPreferencesStore
import app.engine.user.UserProfileClient
import app.engine.user.UserProfileRepository
import app.engine.widgets.WidgetsApi
import app.engine.widgets.WidgetsCache
import app.widgets.WidgetsClient
import app.wizard.BaseStep
import app.wizard.Wizard
import app.wizard.PendingStepViewModel
import app.wizard.steps.ArticleWizardStep
import app.wizard.steps.PreferenceOptionsWizardStep
import app.wizard.steps.ProfilePictureWizardStep
import app.wizard.steps.WelcomeStep
import app.wizard.steps.WizardStepType
import app.util.autoRetry
import app.util.setOrPost
import app.util.toNavigationUrl
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Login mode of this build: "required", "optional" or "disabled"
private const val LOGIN_MODE = "disabled"

/**
 * Core Application Model
 *
 * Application wide view model that coordinates start up, data refreshes, login and navigation.
 */
class CoreApplicationModel (
	val applicationContext : Context,
	private val confClient : ConfClient,
	internal val timelineClient : TimelineClient,
	private val inboxClient : AnalyticsClient,
	private val taxonomyRepository: TaxonomyRepository,
	private val platformServices : RetrofitFactory,
	private val userProfileClient : UserProfileClient,
	private val userProfileRepository : UserProfileRepository,
	private val scheduleRepository : ScheduleRepository,
	private val profilesClient : ProfilesClient,
	private val database : CoreDatabase,
	private val appPreferencesRepository : AppPreferencesStore,
	private val authenticationClient : AuthManager,
	val navigation : ViewContext,
	private val remoteConfigClient : RemoteConfigClient,
	private val windowSizeTopic : LiveData<WindowSize>,
	val pushNotificationsTokenRepository : FcmTokenStore,
	private val dataCleaner : DataCleaner
) : ViewModel() {

	/**
	 * Set by start to the intent that launched the app; null when the app started without one.
	 */
	var launchIntent: Intent? = null
	var started = false
	/**
	 * Replaced by a new Job at every initiateFullRefresh. Because it is lateinit, onCleared checks
	 * isInitialized first. promptLogin and performLogout only cancel it while refreshMutex is
	 * locked, which means a refresh has already assigned it.
	 */
	private lateinit var refreshJob: Job
	/**
	 * Set to true only by performIntegrityCheck, when the device is reported as rooted.
	 */
	var integrityFailed = false
	/**
	 * Recomputed by every full refresh. While true, awaitLoginIfRequired and handleUniversalLink
	 * wait for a login result even when login is not required, and
	 * presentInitialLoginScreenIfNeeded shows the prompt.
	 */
	var presentLoginScreenInitially = false
	var lastRefreshDate: Date? = null
	/**
	 * Loaded from the settings DAO on first need and then reused. performLogout resets it to null,
	 * so the next session loads it again.
	 */
	private var obvaVexChannel : ProfileCollection? = null
	private var secondaryObvaVexChannel : ProfileCollection? = null
	/**
	 * Becomes true the first time messengerLazy builds the messenger client.
	 */
	private var socialInitialized = false

	val analytics = Analytics(database, this, applicationContext)

	/**
	 * True while start, performIntegrityCheck or the refresh at the end of performLogout is
	 * running.
	 */
	val refreshingState = ObservableBoolean(false)
	/**
	 * True from the start of initiateFullRefresh until its finally block. It is written with
	 * setOrPost because the refresh runs on Dispatchers.Default.
	 */
	val loadingState = MutableLiveData<Boolean>()
	val loggedInState = MutableLiveData<Boolean>()
	var headerState = MutableLiveData<HeaderInfo?>()
	/**
	 * Each entry is a coroutine parked until a login result arrives. It removes itself when
	 * resumed, so it receives exactly one result. start clears the list, dropping any waiter left
	 * from an earlier start.
	 */
	private val loginListeners = CopyOnWriteArrayList<LoginListener>()
	/**
	 * Becomes true when a refresh ends without a remote config id, and false when one ends with an
	 * id.
	 */
	val configMissingState = MutableLiveData(false)

	/**
	 * The schedule, taxonomy and widgets clients are each built on first use, with their own cache
	 * file in the app's cache directory.
	 */
	private val scheduleStore by lazy {
		val scheduleApi = platformServices.create("https://platform.app.example/", ScheduleApi::class.java)
		val cache = ScheduleCache(File(applicationContext.cacheDir, "schedule.json"))
		ScheduleClient(scheduleApi, cache, scheduleRepository)
	}
	val taxonomyStore by lazy {
		val taxonomyApi = platformServices.create("https://platform.app.example/", TaxonomyApi::class.java)
		val cache = TaxonomyCache(File(applicationContext.cacheDir, "taxonomy.json"))
		TaxonomyClient(taxonomyApi, cache, taxonomyRepository)
	}
	/**
	 * Building the client also flips socialInitialized, so the flag records whether the messenger
	 * was ever touched.
	 */
	private val messengerLazy by lazy {
		socialInitialized = true
		MessengerClient(
			platformServices.create("https://social.app.example/", MessengerSocialApi::class.java),
			platformServices.create("https://platform.app.example/", MessengerPlatformApi::class.java),
			database
		)
	}
	private val notificationCenterLazy by lazy {
		NotificationCenterClient(
			platformServices.create("https://platform.app.example/", NotificationCenterApi::class.java),
			database,
			timelineClient,
			analytics,
			applicationContext
		)
	}
	private val widgetsLazy by lazy {
		val widgetsApi = platformServices.create("https://platform.app.example/", WidgetsApi::class.java)
		val cache = WidgetsCache(applicationContext, File(applicationContext.cacheDir, "widgets.js"))
		WidgetsClient(
			widgetsApi,
			cache
		)
	}
	/**
	 * Each info lazy has a state lazy with the same first argument. getWorkInfo casts the value of
	 * mediaLazy to LiveData of WorkInfo lists.
	 */
	private val scheduledWorkLazy = lazy(WorkInfoInitializer(2, this))
	val scheduledWorkStateLazy = lazy(WorkStateInitializer(2, this))
	private val workInfoLazy = lazy(WorkInfoInitializer(0, this))
	val workInfoStateLazy = lazy(WorkStateInitializer(0, this))
	private val mediaLazy = lazy(WorkInfoInitializer(1, this))
	val mediaStateLazy = lazy(WorkStateInitializer(1, this))
	private val tokenRefresherLazy by lazy {
		TokenRefresher(authenticationClient)
	}
	/**
	 * Resumes every parked login waiter with the result. check throws IllegalStateException when
	 * no one is waiting for the result.
	 */
	val loginCallback = object : LoginCallback {
		override fun onLoginFailed() {
			check(loginListeners.isNotEmpty()) { "No handler for login event" }
			// Listeners remove themselves while being notified, so notify a copy
			loginListeners.toList().forEach {
				it.onLoginResult(false)
			}
			// In required mode a failed login leaves loginPromptShown unset, so the prompt can be
			// shown again; a success always sets it.
			if (LOGIN_MODE != "required") {
				appPreferencesRepository.setLoginPromptShown(true)
			}
		}

		override fun onLoginSucceeded() {
			check(loginListeners.isNotEmpty()) { "No handler for login event" }
			loginListeners.toList().forEach {
				it.onLoginResult(true)
			}
			appPreferencesRepository.setLoginPromptShown(true)
		}
	}
	/**
	 * Holds the launch intent or a new intent until the tabs are ready to handle it.
	 */
	val pendingIntentState = MutableLiveData<Intent?>(null)
	/**
	 * Held for the whole body of initiateFullRefresh. Other methods read isLocked to mean that a
	 * refresh is running.
	 */
	private val refreshMutex = Mutex()
	/**
	 * Guards refreshToken, so that only one token refresh runs at a time.
	 */
	private val tokenMutex = Mutex()

	// Hash of the evaluated remote config conditions, sorted by key
	private fun computeSegmentsHash(): String? {
		val remoteConfig = remoteConfigClient.remoteConfig ?: return null
		val conditionEvaluator = ConditionEvaluator(remoteConfig, authenticationClient::isLoggedIn, userProfileRepository, windowSizeTopic)
		// Keys are sorted before mapping, so the map's toString order is stable and equal
		// condition results give an equal hash. For example, conditions {b, a} evaluating to false
		// and true hash the string "{a=true, b=false}". Without a conditions section, segments is
		// null and the hash is taken of "null".
		val segments = remoteConfig.getSection(SettingsSection.CONDITIONS)?.toSortedMap()?.map { (key, value) ->
			key to conditionEvaluator.matches(JsonValue(value))
		}?.toMap()
		return hashString(segments.toString())
	}

	/**
	 * Does nothing when logged out or when the remote config has no settings for this feature. It
	 * refreshes the profiles of every people-finder channel that has, or can be given, a profile
	 * collection. It then loads birthdays from the directory channel, and stores the birthdays
	 * channel only when birthdays are enabled.
	 */
	suspend fun refreshObvaVexIfNeeded() {
		if (!authenticationClient.isLoggedIn()) {
			return
		}
		val obvaVexSettings = getRemoteConfig()?.getObvaVexSettings() ?: return
		val collections = database.getUserDao().loadChannels()
			.filter { it.contentType == TabType.PEOPLE_FINDER }
			.mapNotNull { platformChannel ->
				obvaVexSettings.getOrCreateChannelProfileCollection(database, platformChannel)?.let { platformChannel to it }
			}
		if (collections.isNotEmpty()) {
			collections.forEach { (platformChannel, collection) ->
				profilesClient.refreshProfiles(collection.id, platformChannel)
			}
		}
		if (obvaVexSettings.isDirectoryEnabled()) {
			// Any layout other than CLASSIC reads birthdays from the secondary channel; CLASSIC
			// reads them from the primary channel. Each channel is cached in its own field.
			if (obvaVexSettings.getLayoutMode() != LayoutMode.CLASSIC) {
				if (secondaryObvaVexChannel == null) {
					secondaryObvaVexChannel = database.getSettingsDao().loadSecondaryChannel()
				}
				secondaryObvaVexChannel?.let {
					profilesClient.loadBirthdays(it)
				}
			} else {
				if (obvaVexChannel == null) {
					obvaVexChannel = database.getSettingsDao().loadPrimaryChannel()
				}
				obvaVexChannel?.let {
					profilesClient.loadBirthdays(it)
				}
			}
		}
		if (!obvaVexSettings.isBirthdaysEnabled()) {
			return
		}
		profilesClient.storeBirthdays(database.getSettingsDao().loadBirthdaysChannel())
	}

	/**
	 * Unlike refreshScheduleIfNeeded, this catches and logs every failure. The "!= false" test
	 * treats a missing config or feature configuration as enabled.
	 */
	private suspend fun refreshSchedule() {
		if (getRemoteConfig()?.getFeatureConfiguration()?.isScheduleEnabled() != false) {
			try {
				scheduleStore.refresh()
			} catch (e : Throwable) {
				Log.e("CoreAppModel", "refreshSchedule Error", e)
			}
		}
	}

	/**
	 * Failures propagate here. Inside initiateFullRefresh's supervisorScope they reach awaitAll
	 * and are logged there.
	 */
	private suspend fun refreshScheduleIfNeeded() {
		if (getRemoteConfig()?.getFeatureConfiguration()?.isScheduleEnabled() != false) {
			scheduleStore.refresh()
		}
	}

	private suspend fun refreshTaxonomyIfNeeded() {
		val featureConfiguration = getRemoteConfig()?.getFeatureConfiguration()
		if (featureConfiguration != null) {
			// A missing enableTaxonomy key yields null and so defaults to true. Without any
			// feature configuration, the taxonomy is always refreshed.
			val enabled = featureConfiguration.getSettings()?.rawValueAt("enableTaxonomy") as Boolean? ?: true
			if (!enabled) {
				return
			}
		}
		taxonomyStore.refresh()
	}

	private suspend fun refreshWidgetsIfNeeded() {
		// Widgets need an explicit true. A missing config counts as disabled, and the cached
		// widgets file is then deleted.
		if (getRemoteConfig()?.getFeatureConfiguration()?.isWidgetsEnabled() == true) {
			widgetsLazy.refresh()
		} else {
			val cache = widgetsLazy.cache
			if (cache.exists()) {
				cache.file.delete()
			}
		}
	}

	/**
	 * Order matters here: the intent is made pending and old login waiters are dropped before the
	 * login wait. Only after login do the refresh and the database clean-ups run. A failure at any
	 * step skips the remaining clean-ups and is logged, and refreshingState is reset in finally.
	 */
	suspend fun start(intent: Intent?) {
		Log.i("CoreAppModel", "Start")
		this.launchIntent = intent
		// The launch intent (a link or a tapped push that started the app) waits for the tabs as a new intent does.
		pendingIntentState.value = intent
		loginListeners.clear()
		refreshingState.set(true)
		awaitLoginIfRequired()
		try {
			database.getSyncDao().cleanUp()
			initiateFullRefresh()
			registerForPushNotifications()
			database.getUserDao().cleanUpChannels()
			database.getUserDao().cleanUpContent()
			database.getSettingsDao().cleanUp()
			database.getStatsDao().cleanUp()
		} catch (e: Throwable) {
			Log.w("CoreAppModel", "initiateFullRefresh", e)
		} finally {
			refreshingState.set(false)
		}
	}

	/**
	 * Sends stored events in batches of up to 50 and recurses until the table is empty. tz is the
	 * negated UTC offset in minutes: for UTC+2, 7200000 / 60000 = 120, which becomes -120. Each
	 * event's JSON is joined into the msgs array.
	 */
	suspend fun syncAllEventsIfNeeded() {
		val list = database.getMediaDao().loadEvents(50)
		if (list.isEmpty()) {
			return
		}
		val profile = userProfileRepository.getUser()
		val os = "Android ${Build.VERSION.RELEASE}"
		val device = Build.MODEL
		val payload = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "msgs": [${list.joinToString(separator = ",\n") { it.jsonValue }.prependIndent("    ").trim()}]
  }
  """.trimIndent()
		val inboxUpdate = InboxUpdate(
			os,
			device,
			profile?.profileChecksum ?: "",
			payload
		)
		// Events are deleted only after inboxClient.add returns inside the block, so a failed send
		// keeps them in the database. The recursive call then sends the next batch.
		autoRetry {
			withContext(Dispatchers.IO) {
				inboxClient.add(inboxUpdate)
			}
			database.getMediaDao().deleteEvents(list)
			syncAllEventsIfNeeded()
		}
	}

	/**
	 * Uses the given wizard, or loads one. Navigation happens only when the wizard's condition
	 * matches and at least one step is enabled. The wizard is handed over through
	 * PendingStepViewModel.pendingWizard before navigating.
	 */
	suspend fun _presentInitialWizard(wizard : Wizard?) {
		val currentWizard = wizard ?: loadWizard()
		if (currentWizard != null) {
			if (currentWizard.context.media.matches(currentWizard.data.jsonAt("condition"))
				&& currentWizard.steps.any { it.isEnabled() }) {
				PendingStepViewModel.pendingWizard = currentWizard
				navigation.navigateTo(R.id.wizardFragment)
			}
		}
	}

	/**
	 * Returns at once unless login is required or the initial login screen is due. Otherwise it
	 * suspends, with no timeout, until loginCallback reports. A success, or any result in optional
	 * mode, then navigates to the login-from-welcome destination.
	 */
	suspend fun awaitLoginIfRequired() {
		if (!isLoginRequired() && !presentLoginScreenInitially) return
		val result = suspendCoroutine<Boolean> { cont ->
			loginListeners.add(object : LoginListener {
				override fun onLoginResult(success: Boolean) {
					loginListeners.remove(this)
					cont.resume(success)
				}
			})
		}
		if (result || isLoginOptional()) {
			navigation.navigateTo(R.id.login_from_welcome)
		}
	}

	fun loadWizard(): Wizard? {
		val remoteConfig = getRemoteConfig() ?: return null
		// The condition evaluator is built from AppComponents rather than from this model's
		// constructor fields.
		val app = AppComponents.get(applicationContext)
		val conditionEvaluator = ConditionEvaluator(
			remoteConfig,
			app.authenticationClient::isLoggedIn,
			app.userProfileRepository,
			app.windowSizeTopic
		)
		val remote = Remote(
			app,
			remoteConfig,
			conditionEvaluator
		)
		val root = RootNode(remote)
		// Returns null when there is no initial wizard name, no wizard section entry, a blank
		// name, no steps list, or no enabled step.
		val wizardName = root.platform.remoteConfig.getInitialWizard() ?: return null
		val map = root.platform.remoteConfig.getSection(SettingsSection.WIZARDS)
			?.jsonAt(wizardName)?.getAs(Map::class.java, true) as Map<String, Any>? ?: return null
		if (wizardName.isBlank()) {
			return null
		}
		val stepsData = map.jsonAt("steps").getAs(List::class.java, true) ?: return null
		@Suppress("UNCHECKED_CAST")
		val steps = (stepsData as List<Map<String, Any>>).mapNotNull { wizardMap ->
			val type = wizardMap.jsonAt("type").getAs(String::class.java, true)
			// Matches the step's type string against each WizardStepType key. An unknown or
			// missing type becomes null, is logged and dropped. PLUGIN steps are dropped without a
			// log.
			val stepType = type?.let { code -> WizardStepType.values().firstOrNull { it.key == code } }
			val step: BaseStep? = when (stepType) {
				null -> {
					Log.w("Wizard", "\u274c WizardStep, invalid step data.")
					null
				}
				WizardStepType.WELCOME -> WelcomeStep(wizardMap, root)
				WizardStepType.PREFERENCES -> PreferenceOptionsWizardStep(wizardMap, root)
				WizardStepType.PLUGIN -> null
				WizardStepType.ARTICLE -> ArticleWizardStep(wizardMap, root)
				WizardStepType.PROFILE_PICTURE -> ProfilePictureWizardStep(wizardMap, root)
			}
			step
		}

		if (steps.none { it.isEnabled() }) {
			return null
		}
		// Steps get their owner after the Wizard is built, because the Wizard takes the finished
		// steps list.
		return Wizard(wizardName, steps, map, root).also { wizard ->
			steps.forEach { it.owner = wizard }
		}
	}

	fun getAppState() : AppState {
		return when {
			// The login check comes first, so a required login reports WAITING_FOR_LOGIN even
			// while the config is also missing.
			isLoginRequired() -> AppState.WAITING_FOR_LOGIN
			getRemoteConfig() == null -> AppState.WAITING_FOR_CONFIGURATION
			else -> AppState.READY
		}
	}

	fun getRemoteConfig(): RemoteConfig? = remoteConfigClient.remoteConfig

	/**
	 * Intents carrying a push tag are dispatched by tag, and an unknown tag is ignored. Other
	 * intents are handled only when they are https VIEW intents, which are treated as universal
	 * links.
	 */
	fun handleIncomingIntent(intent: Intent) {
		if (intent.hasExtra("pushNotificationTag")) {
			if (intent.hasExtra("pushNotificationTag")) {
				when (intent.getStringExtra("pushNotificationTag")) {
					"default" -> {
						val payload = intent.getParcelableExtra<RemoteMessage>("pushNotificationPayload")
						val url = payload?.let {
							// The click is reported in the background, while the payload's "url"
							// entry is followed straight away.
							viewModelScope.launch(viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.Default)) {
								reportPushClick(it)
							}
							it.data["url"]
						}
						if (url != null) {
							handleUniversalLink(url)
						}
					}
					"chat" -> {
						intent.getStringExtra("CONVERSATION_ID")?.let { conversationId ->
							viewModelScope.launch(viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.Default) + Job()) {
								openMessengerConversation(
									conversationId
								)
							}
						}
					}
					"notificationcenter" -> {
						viewModelScope.launch(viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.Default) + Job()) {
							openNotificationCenter()
						}
					}
				}
			}
		} else if (intent.action == Intent.ACTION_VIEW && intent.scheme == "https") {
			val dataString = intent.dataString
			if (dataString != null) {
				handleUniversalLink(dataString)
			} else {
				Log.w("HardCore", "Expected universal link but got: ${intent.data}")
			}
		}
	}

	/**
	 * When login is required or the initial login screen is due, waits for a login result and runs
	 * a full refresh, ignoring its failure, before opening the link. The back stack is popped
	 * without a flag before the link is handled in the view.
	 */
	fun handleUniversalLink(link: String): Job = viewModelScope.launch(viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.Default) + Job()) {
		if (isLoginRequired() || presentLoginScreenInitially) {
			suspendCoroutine<Boolean> { cont ->
				loginListeners.add(object : LoginListener {
					override fun onLoginResult(success: Boolean) {
						loginListeners.remove(this)
						cont.resume(success)
					}
				})
			}
			runCatching { initiateFullRefresh() }
		}
		navigation.popBackStack(false)
		navigation.withView { onView ->
			Log.d("Navigation", "handleSelectOnNotificationLink: $link")
			val url = link.toNavigationUrl()
			if (url != null) {
				openExternalUrl(url, onView, false)
			} else {
				// Legacy links have the form "<sourceId>|<articleId>"
				val ids = link.split("|").mapNotNull(String::toLongOrNull)
				if (ids.size == 2) {
					openArticle(ids[0], null, onView)
				} else {
					Log.w("Navigation", "Not sure what to do with this link: '$link'")
				}
			}
		}
	}

	fun setLoggedIn() {
		loggedInState.setOrPost(true)
	}

	fun setLoggedOut() {
		loggedInState.setOrPost(false)
	}

	/**
	 * Shows the login prompt only when the user is logged out and presentLoginScreenInitially is
	 * set. It then waits for the result, and on success shows the content screen.
	 */
	suspend fun presentInitialLoginScreenIfNeeded() {
		if (authenticationClient.isLoggedIn() || !presentLoginScreenInitially) {
			return
		}
		navigation.navigateTo(R.id.prompt_login)
		val result = suspendCoroutine<Boolean> { cont ->
			loginListeners.add(object : LoginListener {
				override fun onLoginResult(success: Boolean) {
					loginListeners.remove(this)
					cont.resume(success)
				}
			})
		}
		if (!result) {
			return
		}
		navigation.popBackStack(true)
		navigation.navigateTo(R.id.contentFragment)
		// When called from inside initiateFullRefresh, that refresh still holds the mutex.
		// Releasing it lets the nested initiateFullRefresh lock it. refreshJob is captured first
		// because that call replaces it.
		if (!refreshMutex.isLocked) {
			return
		}
		// Hand over to a new refresh and stop the one that was still running
		refreshMutex.unlock()
		val previousJob = refreshJob
		runCatching { initiateFullRefresh() }
		previousJob.cancel()
		previousJob.join()
	}

	/**
	 * Returns when no user is loaded yet, when there is no remote config, or when no initial
	 * wizard is named. The wizard is presented only to a user who has not completed it.
	 */
	suspend fun presentInitialWizardIfNeeded() {
		val user = userProfileRepository.getUserLiveData().value ?: return
		val remoteConfig = getRemoteConfig() ?: return
		val wizardName = remoteConfig.getInitialWizard()
		if (wizardName.isNullOrBlank()) {
			return
		}
		if (!user.hasCompletedWizard(wizardName)) {
			_presentInitialWizard(null)
		}
		else {
			val wizard = loadWizard() ?: return
			val steps = wizard.steps ?: return

			if (!steps.filter { it.isEnabled() }.any {
				it is ArticleWizardStep && it.userNeedsToConfirmConsent()
			}) {
				return
			}
		}
	}

	/**
	 * After a success, or any result in optional mode, returns to the content screen. Only a
	 * success restarts the refresh, cancelling a running one first.
	 */
	suspend fun promptLogin() {
		if (authenticationClient.isLoggedIn()) {
			Log.w("CoreAppModel", "already logged in...")
			return
		}
		navigation.navigateTo(R.id.prompt_login)
		val result = suspendCoroutine<Boolean> { cont ->
			loginListeners.add(object : LoginListener {
				override fun onLoginResult(success: Boolean) {
					loginListeners.remove(this)
					cont.resume(success)
				}
			})
		}
		if (result || isLoginOptional()) {
			navigation.popBackStack(true)
			navigation.navigateTo(R.id.contentFragment)
			if (result) {
				if (refreshMutex.isLocked) {
					refreshJob.cancel()
				}
				runCatching { initiateFullRefresh() }
			}
		}
	}

	suspend fun refreshMessengerIfNeeded() {
		// The messenger needs an explicit true. The first call that gets past this test builds the
		// messenger client.
		if (getRemoteConfig()?.getMessengerSettings()?.isEnabled() != true) {
			return
		}
		getMessenger().refreshConversationMessages()
		getMessenger().refreshConversations()
	}

	private suspend fun refreshNotificationCenterIfNeeded() {
		if (getRemoteConfig()?.feedSettings?.isEnabled() == true) {
			getNotificationCenter().fetchNotifications()
		}
	}

	suspend fun refreshArticlesForAllPlatformChannels() {
		val channels = database.getUserDao().loadChannels()
		timelineClient.refresh(channels)
	}

	/**
	 * A call made while tokenMutex is held returns at once, so it does not start a second refresh.
	 * Errors are logged, and the mutex is released in finally.
	 */
	fun refreshToken() {
		viewModelScope.launch(viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.Default)) {
			if (tokenMutex.isLocked) {
				return@launch
			}
			tokenMutex.lock()
			try {
				runBlocking { tokenRefresherLazy.refresh() }
			} catch (t : Throwable) {
				Log.e("CoreAppModel", "Error refreshing token", t)
			} finally {
				tokenMutex.unlock()
			}
		}
	}

	/**
	 * Awaits the Firebase instance id off the main thread and stores the token only when it
	 * changed. It then always queues a registration event carrying the token. Any failure is
	 * logged and not rethrown.
	 */
	suspend fun registerForPushNotifications() {
		withContext(withExceptionHandler(Dispatchers.Default)) {
			try {
				val instance = FirebaseInstanceId.getInstance()
				val result = Tasks.await(instance.instanceId)
				val token = result?.token
				Log.d("FirebaseInstanceId", "fcmToken received: ${token != null}")
				if (token == null) {
					return@withContext Log.e("FirebaseInstanceId", "Failed to get token")
				}
				if (pushNotificationsTokenRepository.getToken() != token) {
					pushNotificationsTokenRepository.setToken(token)
				}
				analytics.add(
					AnalyticsEventData(
						0L,
						"""
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "online": "{online}",
    "msgtype": "registration",
    "extra" : {
      "device_token": "$token"
    }
  }
""".trimIndent()
					),
					true
				)
			} catch (t: Throwable) {
				Log.e("CoreAppModel", "Error registering for push", t)
			}
		}
	}

	fun isLoginOptional() = LOGIN_MODE == "optional"

	/**
	 * False once the user is logged in. With LOGIN_MODE set to "disabled", both this and
	 * isLoginOptional return false.
	 */
	fun isLoginRequired() = LOGIN_MODE == "required" && !authenticationClient.isLoggedIn()

	fun getMessenger() = messengerLazy

	fun getNotificationCenter() = notificationCenterLazy

	@Suppress("UNCHECKED_CAST")
	fun getWorkInfo() = mediaLazy.value as LiveData<List<WorkInfo>>

	suspend fun initiateFullRefresh() {
		// Assigned before withContext, so that cancelling refreshJob from promptLogin,
		// performLogout or onCleared reaches this run. Because the Job has no parent, it also
		// detaches the refresh from viewModelScope's own Job.
		refreshJob = Job()
		val context = viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.Default)
		withContext(context + refreshJob) {
			// A second refresh suspends here until the running one unlocks in finally.
			refreshMutex.lock()
			try {
				loadingState.setOrPost(true)
				try {
					syncAllEventsIfNeeded()
				} catch (t: Throwable) {
					Log.e("CoreAppModel", "Error syncing events", t)
				}
				withContext(withExceptionHandler(Dispatchers.Default)) {
					// Remote config is refreshed before the concurrent steps, because those steps
					// read getRemoteConfig to decide whether to run.
					remoteConfigClient.refreshRemoteConfig()
				}
				try {
					// The six refreshes run concurrently, and a failing one leaves the others to
					// end. awaitAll then rethrows the first failure, which is logged here.
					supervisorScope {
						val steps = listOf(
							async { confClient.refresh() },
							async { refreshTaxonomyIfNeeded() },
							async { userProfileClient.refreshUserProfile() },
							async { refreshMessengerIfNeeded() },
							async { refreshScheduleIfNeeded() },
							async { refreshWidgetsIfNeeded() }
						)
						// joinAll does not throw for a failed child, so all six steps have ended
						// before awaitAll inspects their results.
						steps.joinAll()
						steps.awaitAll()
					}
				} catch (t: Throwable) {
					Log.w("Core", "Non-critical refresh step failed.", t)
				}
				// For example, in optional mode with the prompt not yet shown and the setting
				// true, the result is true. In every other mode it is false.
				presentLoginScreenInitially = if (isLoginOptional() && !appPreferencesRepository.getPreferences().loginPromptShown) {
					remoteConfigClient.remoteConfig?.getFeatureConfiguration()?.let { configuration ->
						configuration.getSettings()?.rawValueAt("presentLoginScreenInitially") as Boolean? ?: false
					}!!
				} else {
					false
				}
				try {
					// The three refreshes run one after another in a single child. A failure skips
					// the rest and is logged.
					coroutineScope { launch {
						refreshArticlesForAllPlatformChannels()
						refreshNotificationCenterIfNeeded()
						refreshObvaVexIfNeeded()
					} }
				} catch (t: Throwable) {
					Log.w("Core", "Non-critical refresh step failed.", t)
				}
				// The login screen comes before the wizard, so the wizard check sees the user
				// state after any login.
				presentInitialLoginScreenIfNeeded()
				presentInitialWizardIfNeeded()
				if (pushNotificationsTokenRepository.getToken() == null) {
					registerForPushNotifications()
				}
				Log.d("CoreAppModel", "Refresh complete")
			} catch (t: Throwable) {
				Log.w("CoreAppModel", "Refresh ", t)
			} finally {
				loadingState.setOrPost(false)
				// The header is published only with a config id. The language falls back to the
				// device locale, for example "de" when the config names none.
				if (remoteConfigClient.remoteConfig?.configId != null) {
					val header = HeaderInfo(
						remoteConfigClient.remoteConfig?.configId,
						computeSegmentsHash(),
						remoteConfigClient.remoteConfig?.getLanguage() ?: Locale.getDefault().language
					)
					headerState.setOrPost(header)
					configMissingState.setOrPost(false)
				} else {
					headerState.setOrPost(null)
					configMissingState.setOrPost(true)
				}
				// presentInitialLoginScreenIfNeeded may already have released the mutex, so it is
				// unlocked only while it is still held.
				if (refreshMutex.isLocked) {
					refreshMutex.unlock()
				}
			}
		}
	}

	override fun onCleared() {
		// refreshJob is not a child of viewModelScope, so it has to be cancelled here explicitly.
		if (::refreshJob.isInitialized) {
			refreshJob.cancel()
		}
	}

	suspend fun performIntegrityCheck(): Boolean {
		refreshingState.set(true)
		// Uses the rooted-device check from Crashlytics. A rooted result clears the app data, sets
		// integrityFailed and returns false.
		val success = !CommonUtils.isRooted(applicationContext)
		if (!success) {
			integrityFailed = true
			dataCleaner.clearData()
			Log.e("CoreAppModel", "System integrity check failed, app will be disabled")
		}
		refreshingState.set(false)
		return success
	}

	/**
	 * Cancels a running refresh, then takes the token, and throws when already logged out. It
	 * clears the stored token, ends the browser session (launching logout directly if the
	 * connection fails) and clears the data.
	 */
	suspend fun performLogout() {
		if (refreshMutex.isLocked) {
			Log.e("CoreAppModel", "Logout - Cancel refresh")
			refreshJob.cancel()
		}
		val session = authenticationClient.session
		val token = checkNotNull(session.tokenStore.getToken()) { "Cannot logout when already logged out" }
		session.tokenStore.setToken(null)
		val chromeTabs = session.chromeTabs
		try {
			chromeTabs.connection.connect(LogoutSessionHandler(chromeTabs))
		} catch (e: Throwable) {
			Log.e("ChromeTabsAuthorization", "Error connection to CustomTabsService", e)
			chromeTabs.launchLogout(null)
		}
		session.dataCleaner.clearData()
		// Token revocation runs in GlobalScope, so it can finish even if this model is cleared.
		GlobalScope.launch(withExceptionHandler(Dispatchers.Default)) {
			session.revokeToken(token)
		}
		delay(200)
		// Without a required or initial login, goes straight back to the content screen; otherwise
		// shows the logout destination.
		if (!isLoginRequired() && !presentLoginScreenInitially) {
			navigation.popBackStack(true)
			navigation.navigateTo(R.id.contentFragment)
		} else {
			navigation.navigateTo(R.id.logout_from_content)
		}
		// Cached channels are dropped so that the next session loads its own. The refresh then
		// waits for login when one is needed.
		obvaVexChannel = null
		secondaryObvaVexChannel = null
		remoteConfigClient.remoteConfigData.value = null
		awaitLoginIfRequired()
		refreshingState.set(true)
		runCatching { initiateFullRefresh() }
		refreshingState.set(false)
	}

	/**
	 * Implemented here only by one-shot listeners that remove themselves on their first result.
	 */
	interface LoginListener {
		fun onLoginResult(success: Boolean)
	}

	// Members CoreActivity calls.

	/** Whether the activity shows its dark variant (CoreActivity.applyDarkMode sets it). */
	var darkMode = false

	/** A new push token from Firebase: stored and registered with the platform. */
	fun refreshToken(pushToken: String) {
		viewModelScope.launch(viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.Default)) {
			updatePushNotificationsToken(pushToken)
		}
	}

	/** The activity's current screen size, published to the window size observers (segment conditions). */
	fun reportScreenSize(width: Int, height: Int) {
		(windowSizeTopic as? MutableLiveData<WindowSize>)?.setOrPost(WindowSize(width, height))
	}

	/** Keeps the time the app was last shown, so it is known after a restart. */
	fun saveRefreshDate(date: Date) {
		// Stored as milliseconds since the epoch under "lastRefreshDate".
		appPreferencesRepository.preferencesStore.edit().putLong("lastRefreshDate", date.time).apply()
	}

}
