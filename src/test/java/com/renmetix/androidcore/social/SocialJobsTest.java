package com.renmetix.androidcore.social;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14–J18: comments, likes, bookmarks, share and search, from an article of the first channel. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    private static final String ARTICLE = "The new canteen opens on Monday";
    private AppHost host;
    private CoreActivity activity;

    @Before
    public void start() {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** J14: a comment written shows in the list and on the server, is edited, then deleted. */
    @Test
    public void commentIsWrittenEditedAndDeleted() throws Exception {
        signIn("u-1001");
        openArticle();
        toolbarItem(1).performClick();
        host.settle(8000);
        assertTrue(texts().toString(), texts().contains("Finally a salad bar!"));

        EditText field = (EditText) shown(R.id.editText);
        field.setText("Looking forward to it");
        shown(R.id.sendButton).performClick();
        host.settle(8000);
        assertTrue(texts().toString(), texts().contains("Looking forward to it"));
        assertEquals(List.of("Looking forward to it"), ownComments());

        menu().getOnMenuItemClickListener().onMenuItemClick(menuItem("Edit"));
        host.settle(2000);
        assertEquals("Looking forward to it", field.getText().toString());
        field.setText("Looking forward to the salad bar");
        shown(R.id.sendButton).performClick();
        host.settle(8000);
        assertEquals(List.of("Looking forward to the salad bar"), ownComments());
        assertTrue(texts().toString(), texts().contains("Looking forward to the salad bar"));

        menu().getOnMenuItemClickListener().onMenuItemClick(menuItem("Delete"));
        host.settle(2000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(8000);
        assertEquals(List.of(), ownComments());
        assertFalse(texts().toString(), texts().contains("Looking forward to the salad bar"));
    }

    /** J14: a user without a profile name gets the dialog that offers the profile screen, not the comments. */
    @Test
    public void commentsWithoutAProfileNameOfferTheProfileScreen() throws Exception {
        openArticle();
        toolbarItem(1).performClick();
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == null; i++) host.settle(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(R.id.articleDetailFragment, host.nav().getCurrentDestination().getId());
        assertFalse(host.server.store().requests().contains("POST /platform.app.example/articleinfo.mpl"));
    }

    /** J15: the like toggle tells the server, and the likes screen lists who liked the article. */
    @Test
    public void likeReachesTheServerAndTheLikesScreenListsTheLikers() throws Exception {
        signIn("u-1001");
        openArticle();
        ArticleToolBarView bar = toolbar();
        bar.getChildAt(2).performClick();
        host.settle(4000);
        assertEquals(List.of("u-1003", "u-1004", "u-1001"), host.server.store().social().likers("1001"));
        assertEquals("3", ((android.widget.TextView) bar.getChildAt(2)).getText().toString());

        Bundle args = new Bundle();
        args.putParcelable("navDestinationVariables", new NavDestinationVariables(bar.getArticleContext().getSource(), null));
        host.nav().navigate(R.id.to_articleLikesFragment, args);
        host.settle(8000);
        assertEquals(R.id.articleLikesFragment, host.nav().getCurrentDestination().getId());
        assertTrue(texts().toString(), texts().containsAll(List.of("Sam Rivera", "Robin Patel")));
        assertTrue(host.server.store().requests().contains("GET /platform.example/v2/content/article/1001/likes/users/"));
    }

    /** J16: the toolbar toggle removes a bookmark and adds it back; a bookmarked article is listed on the bookmarks screen, also after its refresh, and its search filters it. */
    @Test
    public void bookmarkedArticleIsListedOnTheBookmarksScreen() throws Exception {
        openArticle();
        ArticleToolBarView bar = toolbar();
        String bookmarked = "SELECT COUNT(*) FROM Article WHERE id = 1001 AND channelCategory = 'bookmarks_channel'";
        View toggle = bar.getChildAt(bar.getChildCount() - 1);
        toggle.performClick();
        assertEquals(1, countWhenSettled(bookmarked, 1));
        toggle.performClick();
        assertEquals(0, countWhenSettled(bookmarked, 0));
        toggle.performClick();
        assertEquals(1, countWhenSettled(bookmarked, 1));

        bar.getArticleContext().getNavigation().openBookmarks(bar, bar.getArticleContext());
        assertTrue(seen.toString(), waitFor(R.id.bookmarksFragment, ARTICLE));
        assertFalse(texts().toString(), texts().contains("Parking at the north site"));
        host.settle(10000); // the screen starts a full refresh, which stores the sources again
        assertEquals(1, count(bookmarked));
        assertTrue(texts().toString(), texts().contains(ARTICLE));

        AppHost.findShown(activity.getWindow().getDecorView(), SearchView.class).setQuery("volcano", true);
        assertTrue(seen.toString(), waitFor(R.id.bookmarksFragment, "Empty search title filtered"));
        assertFalse(texts().toString(), texts().contains(ARTICLE));
    }

    /** J17: share opens the chooser with the article's link; the picked app is recorded as a share_article event. */
    @Test
    public void shareOpensTheChooserAndRecordsThePickedApp() throws Exception {
        openArticle();
        toolbarItem(0).performClick();
        host.settle(2000);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/a/1001"));

        IntentSender picked = null;
        for (String key : chooser.getExtras().keySet()) {
            if (chooser.getExtras().get(key) instanceof IntentSender) picked = (IntentSender) chooser.getExtras().get(key);
        }
        picked.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.mail", "com.example.mail.Compose")), null, null);
        host.settle(3000);
        assertEquals(1, count("SELECT COUNT(*) FROM AnalyticsEventData WHERE jsonValue LIKE '%\"share_article\"%'"
                + " AND jsonValue LIKE '%\"referer\": \"com.example.mail\"%' AND jsonValue LIKE '%\"item\": 1001%'"));
    }

    /** J18: a search sends the query to search.mpl and lists the matching articles only. */
    @Test
    public void searchListsTheMatchingArticlesOnly() throws Exception {
        openArticle();
        ArticleToolBarView bar = toolbar();
        bar.getArticleContext().getNavigation().openSearch(bar, bar.getArticleContext());
        host.settle(4000);
        assertEquals(R.id.searchFragment, host.nav().getCurrentDestination().getId());

        AppHost.findShown(activity.getWindow().getDecorView(), SearchView.class).setQuery("canteen", true);
        assertTrue(texts().toString(), waitFor(R.id.searchFragment, ARTICLE));
        assertFalse(texts().toString(), texts().contains("Parking at the north site"));
        assertTrue(host.server.store().requests().contains("POST /platform.example/search.mpl"));
        assertEquals(1, count("SELECT COUNT(*) FROM AnalyticsEventData WHERE jsonValue LIKE '%\"search\"%' AND jsonValue LIKE '%\"canteen\"%'"));
    }

    /** J18: a query that matches nothing shows the search's empty view and no article. */
    @Test
    public void searchWithoutMatchesShowsTheEmptyView() throws Exception {
        openArticle();
        ArticleToolBarView bar = toolbar();
        bar.getArticleContext().getNavigation().openSearch(bar, bar.getArticleContext());
        host.settle(4000);

        AppHost.findShown(activity.getWindow().getDecorView(), SearchView.class).setQuery("volcano", true);
        assertTrue(received("POST /platform.example/search.mpl"));
        host.settle(3000);
        assertTrue(seen.toString(), waitFor(R.id.searchFragment, "Empty search title filtered"));
        assertFalse(texts().toString(), texts().contains(ARTICLE));
    }

    // ---- helpers

    /** Signs in as the user the way the sign-in page does: a code, traded for a token the app keeps. */
    private void signIn(String uid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host.server.url() + "/login.example/token").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(("{\"grant_type\":\"authorization_code\",\"code\":\"" + host.server.store().issueCode(uid) + "\"}").getBytes());
            String body = new String(c.getInputStream().readAllBytes());
            String token = body.replaceAll(".*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
            ((CoreApplication) RuntimeEnvironment.getApplication()).appComponents.accessTokenRepository.setToken(token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void openArticle() throws InterruptedException {
        activity = host.launch();
        for (int i = 0; i < 400 && !texts().contains(ARTICLE); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        host.clickText(ARTICLE);
        assertEquals(R.id.articleDetailFragment, host.nav().getCurrentDestination().getId());
    }

    private List<String> texts() {
        return AppHost.visibleTexts(activity);
    }

    private ArticleToolBarView toolbar() {
        return AppHost.findShown(activity.getWindow().getDecorView(), ArticleToolBarView.class);
    }

    /** The toolbar's items: 0 share, 1 comments, 2 like, last bookmark (the detail screen's defaults). */
    private View toolbarItem(int index) {
        return toolbar().getChildAt(index);
    }

    private List<String> ownComments() {
        return host.server.store().social().comments("1001").stream().filter(c -> "u-1001".equals(c.get("uid")))
                .map(c -> String.valueOf(c.get("comment"))).collect(Collectors.toList());
    }

    /** Opens the menu of the user's own comment. */
    private org.robolectric.shadows.ShadowPopupMenu menu() {
        shown(R.id.menuButton).performClick();
        return shadowOf(ShadowPopupMenu.getLatestPopupMenu());
    }

    private android.view.MenuItem menuItem(String title) {
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        throw new AssertionError("no menu item " + title);
    }

    /** Runs the main looper until the destination shows the text (up to 20 s); what showed meanwhile goes to seen. */
    private boolean waitFor(int destination, String text) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            String now = host.nav().getCurrentDestination().getId() + " " + texts();
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) seen.add(now);
            if (host.nav().getCurrentDestination().getId() == destination && texts().contains(text)) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private final List<String> seen = new ArrayList<>();

    /** Runs the main looper until the server received the request (up to 10 s). */
    private boolean received(String request) throws InterruptedException {
        for (int i = 0; i < 500 && !host.server.store().requests().contains(request); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return host.server.store().requests().contains(request);
    }

    /** The count once it is the expected one, or after 5 s (the toggle writes on the IO dispatcher). */
    private int countWhenSettled(String sql, int expected) throws InterruptedException {
        for (int i = 0; i < 250 && count(sql) != expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return count(sql);
    }

    private int count(String sql) {
        try (Cursor cursor = ((CoreApplication) activity.getApplication()).appComponents.getDatabase()
                .getOpenHelper().getReadableDatabase().query(sql)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private View shown(int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        if (view == null) throw new AssertionError("no shown view " + id + " in " + texts());
        return view;
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
