package com.renmetix.androidcore.auth;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.Navigation;

import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import app.core.AppComponents;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;
import com.google.firebase.messaging.RemoteMessage;
import host.AppHost;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04–J07: sign-in through the Custom Tab, sign-out, token refresh, deep and universal links. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    private AppHost host;

    @Before
    public void start() {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    private AppComponents app(CoreActivity activity) {
        return ((CoreApplication) activity.getApplication()).appComponents;
    }

    private int currentDestination(CoreActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** The sign-in prompt, as the settings' login row (LogoutClickHandler) starts it. */
    private void promptLogin(CoreActivity activity) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> app(activity).appModel.promptLogin(continuation));
        host.settle(10_000);
    }

    /** The browser's part: opens the Custom Tab's page on the stand-in and returns where it sends the browser back to. */
    private static String browse(Uri page) throws Exception {
        String url = System.getProperty("service.url") + "/" + page.getHost() + page.getEncodedPath()
                + (page.getEncodedQuery() == null ? "" : "?" + page.getEncodedQuery());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            assertEquals(302, connection.getResponseCode());
            return connection.getHeaderField("Location");
        } finally {
            connection.disconnect();
        }
    }

    private void openLink(String link) {
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Hands the intent to the running CoreActivity, as the system does for a link or a tapped notification. */
    private void deliver(Intent intent) {
        host.controller.newIntent(intent);
        host.settle(15_000);
        // The router waits a moment before some steps (popping to the start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.settle(5_000);
    }

    private String dest() {
        return host.controller.get().getResources().getResourceEntryName(host.nav().getCurrentDestination().getId());
    }

    /** Signs in as the user does: the login button, the Custom Tab's page, the ?code= deep link. Returns the token. */
    private String signIn(CoreActivity activity) throws Exception {
        activity.findViewById(R.id.login_button).performClick();
        host.settle(5_000);
        return returnFromTheCustomTab(activity);
    }

    /** The sign-in page the Custom Tab shows sends the browser back to the app's ?code= deep link. Returns the token. */
    private String returnFromTheCustomTab(CoreActivity activity) throws Exception {
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a Custom Tab opened", tab);
        assertEquals("login.service.example", tab.getData().getHost());
        assertEquals("example://deep.link", tab.getData().getQueryParameter("redirectUrl"));
        openLink(browse(tab.getData()));
        return app(activity).accessTokenRepository.getToken();
    }

    /** The article the shown article screen was opened with. */
    private long shownArticle() {
        assertEquals("articleDetailFragment", dest());
        Bundle arguments = host.nav().getBackStackEntry(R.id.articleDetailFragment).getArguments();
        NavDestinationVariables variables = arguments.getParcelable("navDestinationVariables");
        return ((ArticleDetail) variables.getContext().getData()).getArticle().getId();
    }

    private int count(CoreActivity activity, String table) {
        try (Cursor cursor = app(activity).database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private List<String> requestsSince(int from) {
        List<String> all = host.server.store().requests();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    /** What the server answers a call made with the token: 200, or 498 for a token it no longer knows. */
    private static int callWith(String token, String method, String hostAndPath) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("service.url") + "/" + hostAndPath).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("x-iz-auth-token-user", token);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.getOutputStream().write("{}".getBytes());
        }
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** J04: the login button opens the sign-in page in a Custom Tab; its ?code= deep link signs in and returns to content. */
    @Test
    public void loginThroughTheCustomTabReachesContentWithTheToken() throws Exception {
        CoreActivity activity = host.launch();
        promptLogin(activity);
        assertEquals(R.id.loginFragment, currentDestination(activity));
        assertTrue(AppHost.visibleTexts(activity).contains("Sign in"));

        String token = signIn(activity);

        assertNotNull(token);
        assertEquals(R.id.contentFragment, currentDestination(activity));
        List<String> texts = AppHost.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("The new canteen opens on Monday"));
        assertTrue(host.server.store().requests().contains("POST /login.service.example/v2/329/token"));
        // The refresh after the login fetched the token's user, so the call carried the token.
        assertEquals("u-1001", app(activity).userProfileRepository.getUser().getUid());
        assertEquals(200, callWith(token, "GET", "platform.service.example/user"));
    }

    /** J05: logout ends the token on the server, opens the logout page, wipes the user's data and refreshes as a guest. */
    @Test
    public void logoutEndsTheTokenWipesTheUsersDataAndReturnsToContent() throws Exception {
        CoreActivity activity = host.launch();
        promptLogin(activity);
        String token = signIn(activity);
        assertTrue(count(activity, "Conversation") > 0);
        int from = host.server.store().requests().size();

        // The settings' logout row (LogoutClickHandler) runs performLogout on the activity's scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> app(activity).appModel.performLogout(continuation));
        host.settle(5_000);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.settle(20_000);

        assertEquals("/v2/329/logout", tab.getData().getPath());
        assertTrue(requestsSince(from).contains("POST /platform.service.example/logout"));
        assertEquals(498, callWith(token, "GET", "platform.service.example/user"));
        assertNull(app(activity).accessTokenRepository.getToken());
        assertEquals(0, count(activity, "Conversation"));
        assertEquals(R.id.contentFragment, currentDestination(activity));
        assertTrue(app(activity).userProfileRepository.getUser().getUid().startsWith("device-"));
        assertTrue(AppHost.visibleTexts(activity).contains("The new canteen opens on Monday"));
    }

    /** Signs in through the login prompt, then ends the token on the server (its logout); returns the ended token. */
    private String signInAndEndTheToken(CoreActivity activity) throws Exception {
        promptLogin(activity);
        String token = signIn(activity);
        assertEquals(200, callWith(token, "POST", "platform.service.example/logout"));
        return token;
    }

    /** J06: a call with a token the server has ended (498) signs in again through the Custom Tab and is retried once. */
    @Test
    public void anEndedTokenIsRefreshedAndTheCallRetried() throws Exception {
        CoreActivity activity = host.launch();
        String token = signInAndEndTheToken(activity);
        int from = host.server.store().requests().size();

        openLink("https://landing.vendor.example/e/news-canteen");
        String renewed = returnFromTheCustomTab(activity);

        assertNotEquals(token, renewed);
        assertEquals(List.of("GET /platform.service.example/v2/content/article", "GET /login.service.example/v2/329/",
                "POST /login.service.example/v2/329/token", "GET /platform.service.example/v2/content/article"), requestsSince(from));
        assertEquals(1001, shownArticle());
    }

    /** J07: universal links open the article of /a/<article>/c/<channel>, the tab's start, another tab and the search. */
    @Test
    public void universalLinksOpenTheArticleTheStartATabAndTheSearch() {
        host.launch();
        int from = host.server.store().requests().size();

        openLink("https://landing.vendor.example/a/1002/c/10");
        assertEquals(1002, shownArticle());
        assertTrue(requestsSince(from).toString(), requestsSince(from).isEmpty());

        openLink("https://landing.vendor.example/start");
        assertEquals("magazineFragment", dest());
        openLink("https://landing.vendor.example/tab/1");
        assertEquals("indexFragment", dest());
        openLink("https://landing.vendor.example/search");
        assertEquals("searchFragment", dest());
    }

    /**
     * J07: a short link /e/<extId> fetches the article by its external id; a newsletter link opens the article it
     * names; a push url that is a stored article's web address opens that article in the app.
     */
    @Test
    public void shortNewsletterAndPushLinksOpenTheirArticles() {
        host.launch();
        int from = host.server.store().requests().size();
        openLink("https://landing.vendor.example/e/news-canteen");
        assertEquals(1001, shownArticle());
        assertEquals(List.of("GET /platform.service.example/v2/content/article"), requestsSince(from));

        openLink("https://landing.vendor.example/start");
        openLink("https://landing.vendor.example/newsletter?view="
                + Base64.encodeToString("{\"article\": 1003, \"channel\": 10}".getBytes(), Base64.NO_WRAP));
        assertEquals(1003, shownArticle());

        openLink("https://landing.vendor.example/start");
        Bundle payload = new Bundle();
        payload.putString("url", "https://platform.example/article/1002");
        deliver(new Intent().putExtra("pushNotificationTag", "default").putExtra("pushNotificationPayload", new RemoteMessage(payload)));
        assertEquals(1002, shownArticle());
    }

    /** J04: a code the token endpoint refuses stores no token and leaves the login screen waiting; the page's real code then signs in. */
    @Test
    public void aRefusedCodeLeavesTheLoginScreenWaitingForTheRealCode() throws Exception {
        CoreActivity activity = host.launch();
        promptLogin(activity);
        activity.findViewById(R.id.login_button).performClick();
        host.settle(5_000);
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        openLink("example://deep.link?code=never-issued");

        assertTrue(host.server.store().requests().contains("POST /login.service.example/v2/329/token"));
        assertNull(app(activity).accessTokenRepository.getToken());
        assertEquals(R.id.loginFragment, currentDestination(activity));
        assertTrue(AppHost.visibleTexts(activity).contains("Sign in"));

        assertNotNull(signIn(activity));
        assertEquals(R.id.contentFragment, currentDestination(activity));
        assertEquals("u-1001", app(activity).userProfileRepository.getUser().getUid());
    }

    /** J06: when the new sign-in brings no token, the call is not retried and its failure reaches the user. */
    @Test
    public void aFailedRefreshRetriesOnceAndTheCallFails() throws Exception {
        CoreActivity activity = host.launch();
        String token = signInAndEndTheToken(activity);
        int from = host.server.store().requests().size();

        openLink("https://landing.vendor.example/e/news-canteen");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        openLink("example://deep.link?code=never-issued");

        assertEquals(List.of("GET /platform.service.example/v2/content/article", "POST /login.service.example/v2/329/token"), requestsSince(from));
        assertEquals(token, app(activity).accessTokenRepository.getToken());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** J07: a short link to an article the platform does not know shows the article-not-found alert. */
    @Test
    public void aShortLinkToAnUnknownArticleShowsTheNotFoundAlert() {
        host.launch();
        openLink("https://landing.vendor.example/e/no-such-article");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertEquals(List.of("Article not found title", "Article not found message", "Ok"), texts);
        assertEquals("magazineFragment", dest());
    }

    /** Launches and waits until the launch's refresh has ended and the tabs show (launch's settle can return before). */
    private void launchAndAwaitRefresh() {
        CoreActivity activity = host.launch();
        for (int i = 0; i < 60 && !(((com.google.android.material.bottomnavigation.BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu().size() > 0
                && Boolean.FALSE.equals(app(activity).appModel.getLoadingState().getValue())); i++) {
            host.settle(500);
        }
        host.settle(3_000);
    }

    /** J07: a universal link /c/<channel> opens that channel's articles. */
    @Test
    public void aChannelLinkOpensTheChannel() {
        launchAndAwaitRefresh();
        openLink("https://landing.vendor.example/c/20");

        assertEquals("magazineFragment", dest());
        List<String> texts = AppHost.visibleTexts(host.controller.get());
        assertTrue(texts.toString(), texts.containsAll(List.of("Office life", "Meet the support team")));
        assertTrue(texts.toString(), !texts.contains("The new canteen opens on Monday"));
    }

    /** J07: a link that starts the app (the launch intent) opens its channel once the tabs exist. */
    @Test
    public void aLinkThatStartsTheAppOpensItsChannel() {
        host.controller = org.robolectric.Robolectric.buildActivity(CoreActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://landing.vendor.example/c/20"))).setup();
        for (int i = 0; i < 30 && !AppHost.visibleTexts(host.controller.get()).contains("Meet the support team"); i++) {
            host.settle(1_000);
        }

        assertEquals("magazineFragment", dest());
        List<String> texts = AppHost.visibleTexts(host.controller.get());
        assertTrue(texts.toString(), texts.containsAll(List.of("Office life", "Meet the support team")));
    }

    /** J07: a /c/<channel> link to a channel that is not stored refreshes the content, then shows the channel-not-found alert. */
    @Test
    public void aLinkToAnUnknownChannelRefreshesThenShowsTheNotFoundAlert() {
        launchAndAwaitRefresh();
        int from = host.server.store().requests().size();
        openLink("https://landing.vendor.example/c/99");

        assertTrue(requestsSince(from).toString(), requestsSince(from).contains("GET /platform.service.example/v2/conf"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertEquals(List.of("Channel not found title", "Channel not found message", "Ok"), texts);
        assertEquals("magazineFragment", dest());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
