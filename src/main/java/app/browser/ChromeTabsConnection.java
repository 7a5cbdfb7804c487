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

import b0.g;
import b0.n;
import b0.p.f;
import b0.u.b.p;

import com.toolkit.collections.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import x.d.a.h;
import x.d.a.i;
import x.d.a.k;
import x.d.a.l;

/**
 * Helper to bind to Custom Tabs service and provide a way to enqueue operations on it
 * until it becomes available.
 *
 * <p>Holds a CustomTabsSession, which can then be used to launch tabs.
 */
public final class ChromeTabsConnection extends k {

    public final Application application;

    public String browserPackage;

    public boolean bound;

    public g<? extends i, l> connectionPair;

    public final List<p<i, l, n>> pendingTasks;

    public ChromeTabsConnection(Application application) {
        b0.u.c.i.e(application, "application");
        this.application = application;
        this.pendingTasks = new ArrayList<>();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        b0.u.c.i.e(name, "name");
        this.connectionPair = null;
    }

    @Override
    public void a(ComponentName name, i client) {
        l session;
        b0.u.c.i.e(name, "name");
        b0.u.c.i.e(client, "client");

        ConnectionCallback callback = new ConnectionCallback();
        h customTabsSession = new h(client, callback);
        {
            try {
                if (client.a.m(customTabsSession)) {
                    session = new l(client.a, customTabsSession, client.b, null);
                } else {
                    session = null;
                }
            } catch (RemoteException e){
                session = null;
            }
            if (session != null) {
                Iterator<p<i, l, n>> iterator = this.pendingTasks.iterator();

                while (iterator.hasNext()) {
                    iterator.next().g(client, session);
                }

                this.pendingTasks.clear();
                this.connectionPair = new g<>(client, session);
            }
        }
    }



    public final void bindToBrowser(Application application) {
        List DEFAULT_BROWSER_BLACKLIST = ListUtils.listOf("com.sec.android.app.sbrowser");
        String packageNameToUse = this.browserPackage;
        if (packageNameToUse == null) {
            PackageManager packageManager = application.getPackageManager();
            b0.u.c.i.d(packageManager, "context.getPackageManager()");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            String defaultViewHandlerPackageName;
            if (resolveInfo != null) {
                defaultViewHandlerPackageName = resolveInfo.activityInfo.packageName;
            } else {
                defaultViewHandlerPackageName = null;
            }

            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            b0.u.c.i.d(activities, "packageManager.queryInte…vities(activityIntent, 0)");
            ArrayList<String> packagesSupportingCustomTabs = new ArrayList<>();
            List order = packagesSupportingCustomTabs;

            for (ResolveInfo it : activities) {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(it.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    String packageName = it.activityInfo.packageName;
                    b0.u.c.i.d(packageName, "info.activityInfo.packageName");
                    packagesSupportingCustomTabs.add(packageName);
                }
            }

            if (!(defaultViewHandlerPackageName == null || defaultViewHandlerPackageName.length() == 0)
                    && DEFAULT_BROWSER_BLACKLIST.contains(defaultViewHandlerPackageName)) {
                defaultViewHandlerPackageName = null;
            }

            if (!packagesSupportingCustomTabs.isEmpty()) {
                ArrayList<String> allowedPackages = new ArrayList<>();
                for (String packageName : packagesSupportingCustomTabs) {
                    if (!DEFAULT_BROWSER_BLACKLIST.contains(packageName)) {
                        allowedPackages.add(packageName);
                    }
                }
                order = f.V(allowedPackages);
            }

            selection:
            {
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
                            b0.u.c.i.d(filterPackageManager, "context.packageManager");
                            List<ResolveInfo> handlers = filterPackageManager.queryIntentActivities(intent, 64);
                            b0.u.c.i.d(handlers, "packageManager.queryInte…ager.GET_RESOLVED_FILTER)");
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
                            Log.e("ChromeTabsConnection", "Runtime exception while getting specialized handlers");
                        }

                        if (!hasSpecializedHandlers && order.contains(defaultViewHandlerPackageName)) {
                            this.browserPackage = defaultViewHandlerPackageName;
                            break selection;
                        }
                    }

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

        if (packageNameToUse != null) {
            a_4 = application.getApplicationContext();
            Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
            if (!TextUtils.isEmpty(packageNameToUse)) {
                serviceIntent.setPackage(packageNameToUse);
            }

            if (!application.bindService(serviceIntent, this, 33)) {
                throw new IllegalStateException("Unable to connect to CustomTabs service".toString());
            }
        } else {
            throw new IllegalStateException("No browser supporting CustomTabs found".toString());
        }
    }



    public final void runWhenConnected(p<? super i, ? super l, n> task) {
        b0.u.c.i.e(task, "task");
        try {
            g<? extends i, l> connectionPair = this.connectionPair;
            if (connectionPair != null) {
                task.g(connectionPair.e, connectionPair.f);
            }
            else {
                pendingTasks.add((p<i, l, n>) task);
                if (!bound) {
                    bindToBrowser(application);
                    bound = true;
                }
            }
        } catch (Throwable th) {
            Log.e("ChromeTabsConnection", "Error enqueuing task", th);
            bound = false;
            throw th;
        }
    }


}
