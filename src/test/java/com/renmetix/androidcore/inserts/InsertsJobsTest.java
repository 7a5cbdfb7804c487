package com.renmetix.androidcore.inserts;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.agenda.AgendaSupportKt;
import app.analytics.AnalyticsEventBuilder;
import app.channel.model.TimelineArticle;
import app.core.AppComponents;
import app.navbar.OpenDebugClick;
import host.AppHost;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J40–J43: feed inserts, the debug screen, the analytics upload and image loading through the proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class InsertsJobsTest {
    private AppHost host;

    @Before
    public void start() {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static <T> T io(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(), block);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> app() {
        return (Map<String, Object>) host.server.store().config().get("app");
    }

    /** The served config places one insert of each kind in the magazine (config.magazineView.inserts). */
    @SuppressWarnings("unchecked")
    private void placeInserts() {
        List<Object> inserts = new ArrayList<>();
        inserts.add(m("type", "img", "id", "7", "targeting", m("page", 1),
                "portrait", m("src", "https://proxy.images.example/images/board.jpg", "action", "https://example.com/ad", "size", List.of(300, 100))));
        inserts.add(m("type", "eventHeader", "index", 1, "params", m()));
        inserts.add(m("type", "text", "index", 2, "params", m("title", "Hello inserts", "body", "Body of the text insert")));
        inserts.add(m("type", "image", "index", 3, "params", m("image", "https://proxy.images.example/images/canteen.jpg")));
        inserts.add(m("type", "articles", "index", 4, "params", m("type", "bar")));
        inserts.add(m("type", "articles", "index", 6, "params", m("type", "bricks")));
        inserts.add(m("type", "articles", "index", 7, "params", m("type", "carousel")));
        inserts.add(m("type", "channels", "index", 8, "params", m("channel", "browse")));
        inserts.add(m("type", "s_poll", "id", 5, "title", "Lunch poll", "config", m("position", m("index", 10)),
                "questions", List.of(m("id", 1, "title", "Pizza or pasta?", "answers", List.of(m("id", 1, "text", "Pizza"), m("id", 2, "text", "Pasta"))))));
        ((Map<String, Object>) app().get("config")).put("magazineView", m("inserts", inserts));
        app().put("selectors", List.of(m("id", "browse", "include", m("id", List.of("1")))));
    }

    private RecyclerView feed(CoreActivity activity) {
        return activity.findViewById(R.id.rootLayout);
    }

    private long count(CoreActivity activity, String table) throws InterruptedException {
        AppComponents components = ((CoreApplication) activity.getApplication()).appComponents;
        return io((s, c) -> {
            try (Cursor cursor = components.getDatabase().getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
                cursor.moveToFirst();
                return cursor.getLong(0);
            }
        });
    }

    /** The view events of article 1002 that the inbox received. */
    private List<Map<String, Object>> views() {
        return host.server.store().events("event").stream()
                .filter(e -> "view".equals(e.get("type")) && String.valueOf(e.get("children")).contains("id=1002"))
                .collect(java.util.stream.Collectors.toList());
    }

    /** Runs the main looper until the start's uploads leave no stored event (the database outlives one test). */
    private void awaitNoStoredEvents(CoreActivity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; count(activity, "AnalyticsEventData") > 0 && System.currentTimeMillis() < end; ) host.settle(500);
    }

    /** J40: the magazine shows each insert the config places at its position; clicks open their targets. */
    @Test
    public void magazineShowsTheInsertsAndTheirClicksOpenTheirTargets() throws Exception {
        placeInserts();
        CoreActivity activity = host.launch();

        List<String> texts = AppHost.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Company news", "Hello inserts", "Body of the text insert", "Browse", "Pizza or pasta?", "Pizza", "Pasta")));
        // The article list, the bar, the bricks and the carousel each show the first article.
        assertTrue(texts.toString(), Collections.frequency(texts, "The new canteen opens on Monday") >= 4);
        RecyclerView feed = feed(activity);
        assertEquals(12, feed.getAdapter().getItemCount());
        // The ad and the event header (its channel's picture) show their images.
        assertNotNull(((ImageView) ((ViewGroup) feed.getChildAt(0)).getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) ((ViewGroup) feed.getChildAt(1)).getChildAt(0)).getDrawable());

        // The ad (page 1: first place) opens its action in the browser and is counted.
        feed.getChildAt(0).performClick();
        host.settle(5_000);
        Intent browser = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals("https://example.com/ad", String.valueOf(browser.getData()));
        assertEquals(1, count(activity, "AnalyticsEventData WHERE jsonValue LIKE '%\"ad_click\"%'")
                + host.server.store().events("event").stream().filter(e -> "ad_click".equals(e.get("type"))).count());

        // An answer picked in the poll reaches the server as the poll's form.
        host.clickText("Pizza");
        assertEquals(5, ((Number) host.server.store().events("form").get(0).get("formId")).intValue());

        // An article of the bar (the first of its texts after the list's) opens the article.
        host.clickText("Parking at the north site");
        assertEquals(R.id.articleDetailFragment, host.nav().getCurrentDestination().getId());
    }

    /** J41: the nav bar's debug action opens the debug screen; its actions reset the wizard, refresh and wipe the database. */
    @Test
    public void debugScreenShowsItsInfoAndItsActionsDoWhatTheyName() throws Exception {
        CoreActivity activity = host.launch();
        AppComponents components = ((CoreApplication) activity.getApplication()).appComponents;

        new OpenDebugClick(AgendaSupportKt.loadRootNode(components), null).invoke(feed(activity));
        host.settle(10_000);
        List<String> texts = AppHost.visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("App id", "com.renmetix.uprevent", "Magazine", "329", "Configuration", "standin-329", "User id")));

        // The buttons show the texts of their keys in the config's language.
        app.i18n.Translator strings = AgendaSupportKt.loadRootNode(components).strings();
        host.clickText(strings.getText(app.i18n.StringKey.SETTINGS_WIZARD_RESET_BUTTON));
        int confCalls = Collections.frequency(host.server.store().requests(), "POST /platform.service.example/conf");
        host.clickText(strings.getText(app.i18n.StringKey.SETTINGS_WIZARD_REFRESH_BUTTON));
        host.settle(10_000);
        assertTrue(Collections.frequency(host.server.store().requests(), "POST /platform.service.example/conf") > confCalls);
        assertTrue(host.server.store().events("userPreferences").stream()
                .anyMatch(e -> String.valueOf(e.get("data")).contains("#unset=[completedWizards]")));
        assertEquals(R.id.magazineFragment, host.nav().getCurrentDestination().getId());

        new OpenDebugClick(AgendaSupportKt.loadRootNode(components), null).invoke(feed(activity));
        host.settle(10_000);
        host.clickText("Clear WebView cache");
        assertTrue(count(activity, "Article") > 0);
        host.clickText("Wipe database");
        host.settle(5_000);
        assertEquals(0, count(activity, "Article"));
    }

    /** J41: wiping the properties forgets the push token and resets the app's preferences, keeping the start count. */
    @Test
    public void wipePropertiesForgetsThePushTokenAndKeepsTheStartCount() throws Exception {
        CoreActivity activity = host.launch();
        AppComponents components = ((CoreApplication) activity.getApplication()).appComponents;
        com.renmetix.androidcore.engine.user.AppPreferences before = components.appPreferencesRepository.load();
        assertNotNull(components.pushTokenRepository.getToken());

        new OpenDebugClick(AgendaSupportKt.loadRootNode(components), null).invoke(feed(activity));
        host.settle(10_000);
        host.clickText("Wipe properties");

        com.renmetix.androidcore.engine.user.AppPreferences after = components.appPreferencesRepository.load();
        assertEquals(null, components.pushTokenRepository.getToken());
        assertEquals(before.getNumberOfAppStarts(), after.getNumberOfAppStarts());
    }

    /** J42: events added through Analytics (the last one flushing) go to the inbox in batches of 50; none stay behind. */
    @Test
    public void eventsAreSentToTheInboxInBatchesOfFiftyAndDeleted() throws Exception {
        CoreActivity activity = host.launch();
        AppComponents components = ((CoreApplication) activity.getApplication()).appComponents;
        TimelineArticle article = io((s, c) -> components.getDatabase().getFeedDao().findById(1003L).getArticle());
        awaitNoStoredEvents(activity);
        int inboxCalls = Collections.frequency(host.server.store().requests(), "POST /platform.service.example/inbox.py");

        for (int i = 0; i < 119; i++) {
            io((s, c) -> components.analytics.add(AnalyticsEventBuilder.articleEvent("like_add", article), false, c));
        }
        io((s, c) -> components.analytics.add(AnalyticsEventBuilder.articleEvent("like_add", article), true, c));

        assertEquals(120, host.server.store().events("event").stream().filter(e -> "like_add".equals(e.get("type")) && Long.valueOf(1003).equals(e.get("item"))).count());
        assertEquals(inboxCalls + 3, Collections.frequency(host.server.store().requests(), "POST /platform.service.example/inbox.py"));
        assertEquals(0, count(activity, "AnalyticsEventData"));
    }

    /** J42: reading an article records a view event, which the next full refresh sends to the inbox. */
    @Test
    public void readingAnArticleSendsItsViewEventWithTheNextRefresh() throws Exception {
        CoreActivity activity = host.launch();
        AppComponents components = ((CoreApplication) activity.getApplication()).appComponents;

        awaitNoStoredEvents(activity);
        host.clickText("Quarterly update from the board");
        assertEquals(R.id.articleDetailFragment, host.nav().getCurrentDestination().getId());
        activity.onBackPressed();
        host.settle(5_000);
        assertEquals(1, count(activity, "AnalyticsEventData WHERE jsonValue LIKE '%\"view\"%' AND jsonValue LIKE '%1002%'") + views().size());

        // The full refresh, as start, pull-to-refresh and the debug screen run it.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> components.appModel.initiateFullRefresh(c));
        awaitNoStoredEvents(activity);

        List<Map<String, Object>> sent = views();
        assertEquals(1, sent.size());
        assertEquals(0, count(activity, "AnalyticsEventData"));
    }

    /** J42: while the inbox cannot be reached, the events stay stored for the next attempt. */
    @Test
    public void eventsStayWhenTheInboxFails() throws Exception {
        CoreActivity activity = host.launch();
        AppComponents components = ((CoreApplication) activity.getApplication()).appComponents;
        TimelineArticle article = io((s, c) -> components.getDatabase().getFeedDao().findById(1001L).getArticle());
        awaitNoStoredEvents(activity);
        host.server.stop();

        try {
            io((s, c) -> components.analytics.add(AnalyticsEventBuilder.articleEvent("like_add", article), true, c));
        } catch (Exception expected) {
            // the add hands the failed upload on to its caller
        }

        assertEquals(1, count(activity, "AnalyticsEventData"));
    }

    /** J43: a cell's image is requested from the proxy at the cell's width and shown. */
    @Test
    public void cellImagesLoadThroughTheProxyAtTheirWidth() throws Exception {
        placeInserts();
        CoreActivity activity = host.launch();

        assertTrue(host.server.store().requests().toString(), host.server.store().requests().contains("GET /proxy.images.example/images/canteen.jpg"));
        ImageView image = (ImageView) ((ViewGroup) feed(activity).getChildAt(3)).getChildAt(0);
        assertNotNull(image.getDrawable());
        assertEquals(image.getWidth(), image.getDrawable().getIntrinsicWidth());
    }

    /** J43: an image the proxy does not have leaves its cell without a picture; the rest of the feed shows. */
    @Test
    @SuppressWarnings("unchecked")
    public void anImageTheProxyLacksLeavesItsCellEmpty() throws Exception {
        ((Map<String, Object>) app().get("config")).put("magazineView", m("inserts", List.of(
                m("type", "image", "index", 0, "params", m("image", "https://proxy.images.example/images/missing.jpg")))));
        CoreActivity activity = host.launch();

        assertTrue(host.server.store().requests().contains("GET /proxy.images.example/images/missing.jpg"));
        assertEquals(null, ((ImageView) ((ViewGroup) feed(activity).getChildAt(0)).getChildAt(0)).getDrawable());
        assertTrue(AppHost.visibleTexts(activity).contains("The new canteen opens on Monday"));
    }

    /** J40 rules: an insert of no known type, without content, without a place or on a taken place is left out. */
    @Test
    @SuppressWarnings("unchecked")
    public void insertsWithoutTypeContentOrPlaceAreLeftOut() throws Exception {
        List<Object> inserts = new ArrayList<>();
        inserts.add(m("type", "banner", "index", 0, "params", m("title", "Unknown kind")));
        inserts.add(m("type", "text", "index", 1, "params", m("title", "", "action", "login")));
        inserts.add(m("type", "img", "id", "9", "portrait", m("src", "https://proxy.images.example/images/board.jpg", "action", "https://example.com/ad")));
        inserts.add(m("type", "text", "index", 2, "params", m("title", "Kept")));
        inserts.add(m("type", "text", "index", 2, "params", m("title", "Second on its place")));
        inserts.add(m("type", "text", "index", 40, "params", m("title", "Past the end")));
        ((Map<String, Object>) app().get("config")).put("magazineView", m("inserts", inserts));
        CoreActivity activity = host.launch();

        List<String> texts = AppHost.visibleTexts(activity);
        assertEquals(4, feed(activity).getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("Kept"));
        assertFalse(texts.toString(), texts.contains("Unknown kind") || texts.contains("Second on its place") || texts.contains("Past the end"));
    }
}
