/*
 * Binds to one browser's Custom Tabs service and runs (client, session) tasks against it, queuing
 * them until a session exists. runWhenConnected runs a task at once when connectionPair is set.
 * Otherwise it queues the task and, if no bind is pending, calls bindToBrowser, which picks a
 * browser package once and caches it. onCustomTabsServiceConnected opens a session, drains the
 * queue in insertion order and stores the pair. onServiceDisconnected drops the pair, so later
 * tasks queue again.
 */
package app.browser;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

/**
 * Helper to bind to Custom Tabs service and provide a way to enqueue operations on it
 * until it becomes available.
 *
 * <p>Holds a CustomTabsSession, which can then be used to launch tabs.
 */
public final class ChromeTabsConnection extends CustomTabsServiceConnection {

    public final Application application;

    /**
     * Selected browser package; it is null until bindToBrowser finds one, and once it is set,
     * later binds reuse it without repeating the selection.
     */
    public String browserPackage;

    /**
     * True from a successful bind request until a failure; while it is true, runWhenConnected
     * queues tasks without binding again.
     */
    public boolean bound;

    /**
     * Non-null only between a successful session creation and a service disconnect.
     */
    public Pair<? extends CustomTabsClient, CustomTabsSession> connectionPair;

    /**
     * Tasks waiting for a session, run in the order they were added.
     */
    public final List<Function2<CustomTabsClient, CustomTabsSession, Unit>> pendingTasks;

    public ChromeTabsConnection(Application application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.pendingTasks = new ArrayList<>();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        // Only the pair is cleared; bound and browserPackage keep their values.
        this.connectionPair = null;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        CustomTabsSession session;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");

        ConnectionCallback callback = new ConnectionCallback();
        {
            // newSession registers the callback with the service and returns null when that fails.
            session = client.newSession(callback);
            // Queued tasks run with the new session before it is stored; if one throws, the
            // remaining tasks stay queued and the pair is not stored.
            if (session != null) {
                Iterator<Function2<CustomTabsClient, CustomTabsSession, Unit>> iterator = this.pendingTasks.iterator();

                while (iterator.hasNext()) {
                    iterator.next().invoke(client, session);
                }

                this.pendingTasks.clear();
                this.connectionPair = new Pair<>(client, session);
            } else {
                // Without a session the service is unbound and bound is reset, but the queued
                // tasks are kept, so the next runWhenConnected binds again and they run with it.
                this.application.unbindService(this);
                this.bound = false;
            }
        }
    }



    /**
     * Selection runs only while browserPackage is null, and its outcome is stored there before
     * binding. Throws IllegalStateException when no package is selected or when the bind call
     * returns false.
     */
    public final void bindToBrowser(Application application) {
        // Packages in this list are excluded from selection, both as default handler and as
        // candidates.
        List DEFAULT_BROWSER_BLACKLIST = CollectionsKt.listOf("com.sec.android.app.sbrowser");
        String packageNameToUse = this.browserPackage;
        if (packageNameToUse == null) {
            PackageManager packageManager = application.getPackageManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageManager, "context.getPackageManager()");
            // A plain http URL probes which activities handle generic web links; the same intent
            // is reused for the filter query further down.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            String defaultViewHandlerPackageName;
            if (resolveInfo != null) {
                defaultViewHandlerPackageName = resolveInfo.activityInfo.packageName;
            } else {
                defaultViewHandlerPackageName = null;
            }

            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activities, "packageManager.queryInte…vities(activityIntent, 0)");
            ArrayList<String> packagesSupportingCustomTabs = new ArrayList<>();
            List order = packagesSupportingCustomTabs;

            // Of the activities that can view the URL, only those whose package also resolves the
            // Custom Tabs service action become candidates.
            for (ResolveInfo it : activities) {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(it.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    String packageName = it.activityInfo.packageName;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "info.activityInfo.packageName");
                    packagesSupportingCustomTabs.add(packageName);
                }
            }

            // A blocklisted default is treated as no default, which sends a selection among
            // several candidates straight to the fixed package list.
            if (!(defaultViewHandlerPackageName == null || defaultViewHandlerPackageName.length() == 0)
                    && DEFAULT_BROWSER_BLACKLIST.contains(defaultViewHandlerPackageName)) {
                defaultViewHandlerPackageName = null;
            }

            // order stays the unfiltered list only when that list is empty; otherwise it becomes
            // the candidates minus the blocklist, which can itself be empty, e.g. [blocked, A]
            // gives [A].
            if (!packagesSupportingCustomTabs.isEmpty()) {
                ArrayList<String> allowedPackages = new ArrayList<>();
                for (String packageName : packagesSupportingCustomTabs) {
                    if (!DEFAULT_BROWSER_BLACKLIST.contains(packageName)) {
                        allowedPackages.add(packageName);
                    }
                }
                order = CollectionsKt.toMutableList(allowedPackages);
            }

            selection:
            {
                // With no candidates browserPackage stays null, and the method then throws the
                // no-browser error.
                if (order.isEmpty()) {
                    this.browserPackage = null;
                } else if (order.size() == 1) {
                    this.browserPackage = (String) order.get(0);
                } else {
                    if (!(defaultViewHandlerPackageName == null || defaultViewHandlerPackageName.length() == 0)) {
                        // A default handler with specialized filters is an app rather than a browser.
                        boolean hasSpecializedHandlers = false;
                        try {
                            PackageManager filterPackageManager = application.getPackageManager();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filterPackageManager, "context.packageManager");
                            // This checks every handler of the probe intent, not only the
                            // default's package, and flags the first one whose filter names both
                            // data authorities and data paths.
                            List<ResolveInfo> handlers = filterPackageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(handlers, "packageManager.queryInte…ager.GET_RESOLVED_FILTER)");
                            if (handlers.size() != 0) {
                                for (ResolveInfo handler : handlers) {
                                    IntentFilter filter = handler.filter;
                                    if (filter != null && filter.countDataAuthorities() != 0
                                            && filter.countDataPaths() != 0 && handler.activityInfo != null) {
                                        hasSpecializedHandlers = true;
                                        break;
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            // On a lookup error the flag stays false, so the default can still be
                            // chosen.
                            Log.e("ChromeTabsConnection", "Runtime exception while getting specialized handlers");
                        }

                        // Example: candidates [A, B] with default A and no specialized filter give
                        // A; if A is not a candidate, the fixed list below decides.
                        if (!hasSpecializedHandlers && order.contains(defaultViewHandlerPackageName)) {
                            this.browserPackage = defaultViewHandlerPackageName;
                            break selection;
                        }
                    }

                    // Among several candidates, the first of the four fixed package names found in
                    // order wins; if none is found, browserPackage stays null.
                    defaultViewHandlerPackageName = "com.android.chrome";
                    if (!order.contains("com.android.chrome")) {
                        defaultViewHandlerPackageName = "com.chrome.beta";
                        if (!order.contains("com.chrome.beta")) {
                            defaultViewHandlerPackageName = "com.chrome.dev";
                            if (!order.contains("com.chrome.dev")) {
                                defaultViewHandlerPackageName = "com.google.android.apps.chrome";
                                if (order.contains("com.google.android.apps.chrome")) {
                                    this.browserPackage = defaultViewHandlerPackageName;
                                }
                            } else {
                                this.browserPackage = defaultViewHandlerPackageName;
                            }
                        } else {
                            this.browserPackage = defaultViewHandlerPackageName;
                        }
                    } else {
                        this.browserPackage = defaultViewHandlerPackageName;
                    }
                }
            }

            packageNameToUse = this.browserPackage;
        }

        // A null package reaches the else branch and a false return from the bind call reaches the
        // throw above; both throw before the caller sets bound.
        if (packageNameToUse != null) {
            // Binds to the browser's "android.support.customtabs.action.CustomTabsService" with
            // BIND_AUTO_CREATE | BIND_WAIVE_PRIORITY (33).
            if (!CustomTabsClient.bindCustomTabsService(application, packageNameToUse, this)) {
                throw new IllegalStateException("Unable to connect to CustomTabs service".toString());
            }
        } else {
            throw new IllegalStateException("No browser supporting CustomTabs found".toString());
        }
    }



    /**
     * The task is queued before binding, so a failed bind leaves it queued, and bound stays false
     * because it is set only after bindToBrowser returns.
     */
    public final void runWhenConnected(Function2<? super CustomTabsClient, ? super CustomTabsSession, Unit> task) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        try {
            Pair<? extends CustomTabsClient, CustomTabsSession> connectionPair = this.connectionPair;
            if (connectionPair != null) {
                task.invoke(connectionPair.getFirst(), connectionPair.getSecond());
            }
            else {
                // The cast only narrows the generic view of the function; queued entries are
                // always invoked with a client and a session.
                pendingTasks.add((Function2<CustomTabsClient, CustomTabsSession, Unit>) task);
                if (!bound) {
                    bindToBrowser(application);
                    bound = true;
                }
            }
        } catch (Throwable th) {
            // Failures from binding, or from a task run at once, are logged, reset bound and are
            // rethrown to the caller.
            Log.e("ChromeTabsConnection", "Error enqueuing task", th);
            bound = false;
            throw th;
        }
    }

    /** Runs the task with the Custom Tabs client and session once connected (see runWhenConnected). */
    public final void connect(Function2<? super CustomTabsClient, ? super CustomTabsSession, Unit> task) {
        runWhenConnected(task);
    }
}
