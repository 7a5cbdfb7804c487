package com.renmetix.androidcore.agenda;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.agenda.AgendaItemsListFragment;
import com.renmetix.androidcore.content.article.ArticleDetailFragment;
import com.renmetix.androidcore.content.custom.MasterDetailFragment;
import com.renmetix.androidcore.content.plugin.PluginFragment;
import com.renmetix.androidcore.content.ticket.TicketFragment;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.agenda.AgendaSupportKt;
import app.agenda.ChannelContext;
import app.agenda.RootNode;
import host.AppHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J30 agenda, J31 master-detail, J32 plugins and J35 event ticket, against the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class AgendaJobsTest {
    private static final long HOUR = 3_600_000L;
    private AppHost host;
    private long serverNow;

    @Before
    public void start() {
        serverNow = System.currentTimeMillis() / HOUR * HOUR;
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** J30: the agenda tab lists the event channel's items under their dates, in order, and opens one. */
    @Test
    public void agendaTabListsItemsUnderTheirDatesAndOpensOne() {
        CoreActivity activity = host.launch();
        openTab(activity, 2);

        assertEquals(AgendaItemsListFragment.class.getName(), destination());
        List<String> texts = AppHost.visibleTexts(activity);
        DateFormat day = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
        int townHallDate = texts.indexOf(day.format(new Date(serverNow + 26 * HOUR)));
        int townHall = texts.indexOf("Auditorium");
        int firstAidDate = texts.indexOf(day.format(new Date(serverNow + 98 * HOUR)));
        int firstAid = texts.indexOf("Training room 2");
        assertTrue(texts.toString(), 0 <= townHallDate && townHallDate < townHall && townHall < firstAidDate && firstAidDate < firstAid);
        assertTrue(texts.toString(), texts.containsAll(List.of("Sam Rivera", "Town hall meeting", "First aid course")));

        host.clickText("Auditorium");
        assertEquals(ArticleDetailFragment.class.getName(), destination());
    }

    /** J31: a channel tab that is not an agenda shows the channel's page: its title, its items, and a selected item's detail. */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")   // the whole list below the top bar and the title
    public void masterDetailTabShowsTheChannelsItemsAndOpensTheSelectedOne() {
        CoreActivity activity = host.launch();
        openTab(activity, 2);

        navigateAsTab(activity, R.id.masterDetailFragment, 20L, "{\"title\":\"Office life\"}");

        assertEquals(MasterDetailFragment.class.getName(), destination());
        List<String> texts = AppHost.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("Office life"));
        assertTrue(texts.toString(), texts.contains("Meet the support team") && texts.contains("Plants for every floor"));

        host.clickText("Plants for every floor");
        assertEquals(ArticleDetailFragment.class.getName(), destination());
        NavDestinationVariables shown = host.nav().getBackStackEntry(R.id.articleDetailFragment).getArguments().getParcelable("navDestinationVariables");
        assertEquals(2002L, ((ArticleDetail) shown.getContext().getData()).getArticle().getId());
        texts = AppHost.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("Plants for every floor") && !texts.contains("Meet the support team"));
    }

    /** Selects plugin channel 70: the plugin is asked for its entry point, and a view intent for it is started, which is returned. */
    private Intent openPluginChannel(CoreActivity activity) {
        selectChannel(activity, 70L);
        assertTrue(host.server.store().requests().contains("GET /plugins.example/plugin/canteen"));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://plugins.example/plugin/canteen?redirect=true", intent.getDataString());
        return intent;
    }

    /** Launches the app, signs u-1001 in and opens the plugin screen with these parameters as the third tab's screen. */
    private CoreActivity openPluginTabSignedIn(String params) throws Exception {
        CoreActivity activity = host.launch();
        signIn(activity, "u-1001");
        openTab(activity, 2);
        navigateAsTab(activity, R.id.pluginFragment, 20L, params);
        return activity;
    }

    /** J32: a plugin channel asks the plugin for its entry point and opens it in a Custom Tab. */
    @Test
    public void pluginChannelOpensItsEntryPointInACustomTab() {
        CoreActivity activity = host.launch();

        Intent intent = openPluginChannel(activity);

        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    /**
     * J32: a plugin tab (web view) loads the plugin's page with the platform parameters the app adds
     * and, once the user is signed in, the user's token.
     */
    @Test
    public void pluginTabLoadsThePageInTheWebViewWithTheToken() throws Exception {
        CoreActivity activity = openPluginTabSignedIn("{\"id\":\"canteen\",\"entryPoint\":\"tab\",\"title\":\"Canteen menu\"}");

        assertEquals(PluginFragment.class.getName(), destination());
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://plugins.example/plugin/canteen?redirect=true&"));
        assertTrue(url, url.contains("&idi=") && url.contains("&lang=en"));
        String token = ((CoreApplication) activity.getApplication()).appComponents.accessTokenRepository.getToken();
        assertNotNull(token);
        assertEquals(token, Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("x-iz-auth-token-user"));
    }

    /** J32: with the external browser as the app's browser type, a plugin channel opens its entry point in the browser. */
    @Test
    public void pluginChannelOpensItsEntryPointInTheExternalBrowser() {
        settingsApp().put("defaultBrowserType", "external");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://plugins.example/plugin/canteen?redirect=true")), browser);
        CoreActivity activity = host.launch();

        Intent intent = openPluginChannel(activity);

        assertFalse(intent.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    /**
     * J32: when the plugin's page answers 498 (the user's token expired), the plugin screen signs the user in
     * again and reloads the page with the new token.
     */
    @Test
    public void expiredTokenOnThePluginPageRefreshesTheTokenAndReloads() throws Exception {
        CoreActivity activity = openPluginTabSignedIn("{\"id\":\"canteen\",\"entryPoint\":\"tab\",\"title\":\"Canteen menu\"}");
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        String expired = Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("x-iz-auth-token-user");
        // The token ends on the server (signed out elsewhere).
        assertEquals(200, call(expired, "POST", "login.service.example/v2/329/logout"));

        loadAsTheWebView(web, url, expired);

        // The refresh signs in again: the sign-in page in a Custom Tab, which hands the app a code.
        Intent tab = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(tab);
        assertEquals("login.service.example", tab.getData().getHost());
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(signInPage(tab.getData()))));
        host.settle(10_000);

        String token = ((CoreApplication) activity.getApplication()).appComponents.accessTokenRepository.getToken();
        assertTrue(token, token != null && !token.equals(expired));
        assertEquals(200, call(token, "GET", url));
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(token, Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("x-iz-auth-token-user"));
    }

    /** J32: a plugin that does not allow a token refresh (one opened by its url) leaves the token alone on a 498. */
    @Test
    public void expiredTokenOnAPluginWithoutTokenRefreshStartsNoSignIn() throws Exception {
        CoreActivity activity = openPluginTabSignedIn("{\"url\":\"https://plugins.example/plugin/canteen\",\"title\":\"Canteen menu\"}");
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        String expired = Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("x-iz-auth-token-user");
        assertEquals(200, call(expired, "POST", "login.service.example/v2/329/logout"));

        loadAsTheWebView(web, url, expired);

        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(expired, ((CoreApplication) activity.getApplication()).appComponents.accessTokenRepository.getToken());
    }

    /** J35: a ticket channel shows its ticket as a QR code that reads back as the ticket's text. */
    @Test
    public void ticketChannelShowsTheTicketAsQrCode() throws Exception {
        CoreActivity activity = host.launch();

        selectChannel(activity, 60L);

        assertEquals(TicketFragment.class.getName(), destination());
        assertEquals("OPENDAY-2026-ENTRY", qrText(activity));
        assertTrue(AppHost.visibleTexts(activity).toString(), AppHost.visibleTexts(activity).contains("Open day ticket"));
    }

    /** J35: for a signed-in user the ticket in the profile (tickets.<ticketField>) wins over the channel's. */
    @Test
    public void signedInUsersProfileTicketWins() throws Exception {
        CoreActivity activity = host.launch();
        signIn(activity, "u-1001");
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, cont) ->
                ((CoreApplication) activity.getApplication()).appComponents.appModel.initiateFullRefresh(cont));
        host.settle(10_000);

        selectChannel(activity, 60L);

        assertEquals(TicketFragment.class.getName(), destination());
        assertEquals("OPENDAY-2026-U1001", qrText(activity));
    }

    /** J35: a ticket channel whose ticket the user does not hold shows the ticket-not-found alert and stays. */
    @Test
    public void ticketChannelWithoutTicketShowsTheAlert() {
        CoreActivity activity = host.launch();
        String before = destination();

        selectChannel(activity, 61L);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Ticket not found title"));
        assertEquals(before, destination());
    }

    // ---- helpers

    @SuppressWarnings("unchecked")
    private Map<String, Object> settingsApp() {
        Map<String, Object> app = (Map<String, Object>) host.server.store().config().get("app");
        return (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) app.get("config")).get("settings")).get("app");
    }

    /** The browser's part of the sign-in page: it sends the browser back to the app's deep link with a code. */
    private static String signInPage(Uri page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("service.url") + "/" + page.getHost()
                + page.getEncodedPath() + "?" + page.getEncodedQuery()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** A call to the stand-in with the user's token, as the app or its WebView makes it. */
    private static HttpURLConnection open(String token, String method, String url) throws Exception {
        Uri uri = Uri.parse(url.contains("://") ? url : "https://" + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("service.url") + "/" + uri.getHost()
                + uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery())).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("x-iz-auth-token-user", token);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.getOutputStream().write("{}".getBytes());
        }
        return connection;
    }

    private static int call(String token, String method, String url) throws Exception {
        HttpURLConnection connection = open(token, method, url);
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** The WebView's part: it loads the page with the token and hands the server's error answer to its client. */
    private void loadAsTheWebView(WebView web, String url, String token) throws Exception {
        HttpURLConnection page = open(token, "GET", url);
        assertEquals(498, page.getResponseCode());
        WebResourceResponse answer = new WebResourceResponse("application/json", "utf-8", page.getResponseCode(),
                "Token rejected", Map.of(), page.getErrorStream());
        Shadows.shadowOf(web).getWebViewClient().onReceivedHttpError(web, request(url), answer);
        host.settle(5_000);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private String destination() {
        return String.valueOf(host.nav().getCurrentDestination()).replaceAll(".*class=([\\w.$]+).*", "$1");
    }

    /** The text of the QR code the screen shows, read back with ZXing. */
    private static String qrText(CoreActivity activity) throws Exception {
        ImageView qr = find(activity.getWindow().getDecorView(), ImageView.class);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(read).getText();
    }

    private void openTab(CoreActivity activity, int index) {
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        int[] ids = {R.id.content_navigation_0, R.id.content_navigation_1, R.id.content_navigation_2, R.id.content_navigation_3, R.id.content_navigation_4};
        bar.setSelectedItemId(ids[index]);
        host.settle(10_000);
    }

    /** Signs in as the sign-in page does: it hands the app a code, which the app trades for a token. */
    private void signIn(CoreActivity activity, String uid) throws InterruptedException {
        String code = host.server.store().issueCode(uid);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) ->
                ((CoreApplication) activity.getApplication()).appComponents.authenticationClient.login(code, cont));
        host.settle(3_000);
    }

    private RootNode root(CoreActivity activity) {
        return AgendaSupportKt.loadRootNode(((CoreApplication) activity.getApplication()).appComponents);
    }

    /** The router's entry for a channel, as an index cell or a link hands it on. */
    private void selectChannel(CoreActivity activity, long channelId) {
        RootNode root = root(activity);
        View view = activity.findViewById(R.id.content_nav_host_fragment);
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> root.getNavigation().handleSelectOnChannelId(channelId, view, cont));
        host.settle(10_000);
    }

    /** Opens a destination the way the tab start (DestinationStartFragment) does: the channel's context and the tab params. */
    private void navigateAsTab(CoreActivity activity, int destination, long channelId, String params) {
        ChannelContext channel;
        try {
            channel = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> root(activity).getNavigation().loadChannelFromDatabase(channelId, cont));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(channel.getSource(), params));
        host.nav().navigate(destination, bundle);
        host.settle(10_000);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE
                && (!(view instanceof ImageView) || ((ImageView) view).getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() >= 100)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
