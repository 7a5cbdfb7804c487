package com.renmetix.androidcore.content;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.content.article.ArticleDetailFragment;
import com.renmetix.androidcore.content.index.IndexFragment;
import com.renmetix.androidcore.content.magazine.MagazineFragment;
import com.renmetix.androidcore.content.mediaviewer.MediaViewerFragment;
import com.renmetix.androidcore.content.settings.SettingsFragment;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.RemoteConfig;
import app.config.RemoteConfigClient;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J08–J13: the content shell, its router, the magazine, the index, the article and the media viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ContentJobsTest {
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

    private List<String> tabTitles() {
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getMenu().size(); i++) titles.add(String.valueOf(bar.getMenu().getItem(i).getTitle()));
        return titles;
    }

    private void selectTab(String title) {
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(bar.getMenu().getItem(tabTitles().indexOf(title)).getItemId());
        host.settle(10_000);
    }

    private String shownClass() {
        return host.nav().getCurrentDestination().toString();
    }

    private List<String> texts() {
        return AppHost.visibleTexts(activity);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The HTML the article's web view was given. */
    private String articleHtml() {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull("no web view in " + texts(), web);
        ShadowWebView.LoadData data = Shadows.shadowOf(web).getLastLoadData();
        assertNotNull("the web view got no page", data);
        return new String(Base64.decode(data.data, Base64.DEFAULT));
    }

    /** J08: the bottom bar shows the served tabs; selecting one shows its type's destination. */
    @Test
    public void tabsShowTheServedTabsAndSelectingOneShowsItsDestination() {
        activity = host.launch();

        assertEquals(Arrays.asList("News", "Browse", "Agenda", "People", "Settings"), tabTitles());
        assertTrue(shownClass(), shownClass().contains(MagazineFragment.class.getName()));
        selectTab("Settings");
        assertTrue(shownClass(), shownClass().contains(SettingsFragment.class.getName()));
        assertTrue(texts().toString(), texts().contains("General"));
    }

    /** J08: the people finder tab opens on the directory's profile collection. */
    @Test
    public void peopleTabOpensThePeopleFinder() {
        List<Throwable> failures = new ArrayList<>();
        activity = host.launch();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> failures.add(error));

        selectTab("People");

        assertTrue(shownClass(), shownClass().contains("ObvaVexFragment"));
        assertEquals(new ArrayList<Throwable>(), failures);
    }

    /**
     * J08, first start: the config comes before conf has stored the channels; the first tab's
     * screen still gets its channel (nothing fails on the main thread) and lists its articles.
     */
    @Test
    public void firstStartShowsTheFirstTabsChannelWithoutFailing() {
        List<Throwable> failures = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> failures.add(error));

        activity = host.launch();

        assertEquals(new ArrayList<Throwable>(), failures);
        assertTrue(shownClass(), shownClass().contains(MagazineFragment.class.getName()));
        assertTrue(texts().toString(), texts().contains("The new canteen opens on Monday"));
    }

    /**
     * J08: tabs built while their channels are not stored (as on a first start) open their channel
     * once a refresh has stored them.
     */
    @Test
    public void tabsBuiltBeforeTheChannelsAreStoredOpenTheirChannelAfterTheRefresh() {
        activity = host.launch();
        CoreApplication app = (CoreApplication) activity.getApplication();
        androidx.sqlite.db.SupportSQLiteDatabase db = app.appComponents.getDatabase().getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM ChannelChannel");
        db.execSQL("DELETE FROM Channel");
        RemoteConfigClient configs = app.appComponents.remoteConfigClient;
        RemoteConfig config = configs.getConfigHolder().getValue();
        configs.getConfigHolder().setValue(config);
        host.settle(5_000);

        host.controller.pause().stop();
        host.controller.start().resume();
        host.settle(20_000);
        selectTab("Browse");

        assertTrue(shownClass(), shownClass().contains(IndexFragment.class.getName()));
        assertTrue(texts().toString(), texts().contains("Company news"));
    }

    /** J08: a tab naming a channel that conf does not know is not held back past the refresh. */
    @Test
    @SuppressWarnings("unchecked")
    public void tabNamingAnUnknownChannelStillShowsAfterTheRefresh() {
        Map<String, Object> app = (Map<String, Object>) host.server.store().config().get("app");
        List<Object> tabs = (List<Object>) ((Map<String, Object>) app.get("menus")).get("tabs");
        tabs.set(3, Map.of("title", "Archive", "type", "magazine", "params", Map.of("channel", "999")));

        activity = host.launch();

        assertEquals(Arrays.asList("News", "Browse", "Agenda", "Archive", "Settings"), tabTitles());
        assertTrue(texts().toString(), texts().contains("The new canteen opens on Monday"));
    }

    /** J10: the magazine tab lists its channel's articles, not another channel's. */
    @Test
    public void magazineTabListsItsChannelsArticles() {
        activity = host.launch();

        // The cells show their pictures, so the list is scrolled to its end to show the last one.
        List<String> texts = new ArrayList<>(texts());
        RecyclerView feed = find(activity.getWindow().getDecorView(), RecyclerView.class);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        host.settle(5_000);
        texts.addAll(texts());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("The new canteen opens on Monday",
                "Quarterly update from the board", "Parking at the north site")));
        assertFalse(texts.toString(), texts.contains("Meet the support team"));
    }

    /** J11 and J09: the index tab lists the child channels; selecting one opens its magazine. */
    @Test
    public void indexListsChildChannelsAndOpensOne() {
        activity = host.launch();
        selectTab("Browse");
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Company news", "Office life")));

        host.clickText("Office life");

        assertTrue(shownClass(), shownClass().contains(MagazineFragment.class.getName()));
        assertTrue(texts().toString(), texts().contains("Meet the support team"));
    }

    /** J12: an article opens in the web view with its title and text. */
    @Test
    public void articleOpensWithItsTextInTheWebView() {
        activity = host.launch();

        host.clickText("The new canteen opens on Monday");

        assertTrue(shownClass(), shownClass().contains(ArticleDetailFragment.class.getName()));
        String html = articleHtml();
        assertTrue(html, html.contains("<h1>The new canteen opens on Monday</h1>"));
        assertTrue(html, html.contains("It is open from 8:00 to 15:00 and adds a salad bar."));
    }

    /** J08: an open article stays open when the app comes back to the front and refreshes. */
    @Test
    public void openArticleStaysOpenWhenTheAppComesBackAndRefreshes() {
        activity = host.launch();
        host.clickText("The new canteen opens on Monday");
        int refreshes = Collections.frequency(host.server.store().requests(), "GET /platform.service.example/v2/conf");

        host.controller.pause().stop();
        host.controller.start().resume();
        host.settle(20_000);

        assertEquals(refreshes + 1, Collections.frequency(host.server.store().requests(), "GET /platform.service.example/v2/conf"));
        assertTrue(shownClass(), shownClass().contains(ArticleDetailFragment.class.getName()));
    }

    /** J12, J13: an article shows its gallery; a click on it (the page script's message) opens the media viewer on its images. */
    @Test
    public void galleryInTheArticleOpensTheMediaViewer() throws Exception {
        activity = host.launch();
        selectTab("Browse");
        host.clickText("Office life");
        host.clickText("Photos from the garden");
        String html = articleHtml();
        assertTrue(html, html.contains("gallery clickable count-3"));
        Matcher link = Pattern.compile("data-link=\"([^\"]+)\"").matcher(html);
        Matcher item = Pattern.compile("data-mediaitem=\"([^\"]+)\"").matcher(html);
        String message;
        if (item.find()) {
            message = "{\"type\":\"mediaItemClicked\",\"mediaItemId\":\"" + item.group(1) + "\"}";
        } else {
            assertTrue("no clickable image in " + html, link.find());
            message = "{\"type\":\"openImageUrl\",\"link\":\"" + link.group(1) + "\"}";
        }

        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("bridge");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
        host.settle(10_000);

        assertTrue(shownClass(), shownClass().contains(MediaViewerFragment.class.getName()));
        ViewPager2 pager = find(activity.getWindow().getDecorView(), ViewPager2.class);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertNotNull(find(pager, ImageView.class).getDrawable());
    }
}
