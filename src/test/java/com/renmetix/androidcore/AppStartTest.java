package com.renmetix.androidcore;

import android.database.Cursor;
import android.os.Build;

import androidx.navigation.Navigation;

import com.renmetix.androidcore.engine.database.CoreDatabase;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J01–J03: the app starts against the stand-in server, refreshes, and shows its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppHost host;

    @Before
    public void start() {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    private int currentDestination(CoreActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** J01: the app starts, picks the content screen and shows the first channel's articles. */
    @Test
    public void startShowsTheContentScreenWithTheChannelsArticles() {
        CoreActivity activity = host.launch();

        assertEquals(R.id.contentFragment, currentDestination(activity));
        List<String> texts = AppHost.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("The new canteen opens on Monday"));
    }

    /** J03: the full refresh fetches config, conf, taxonomy, schedule, widgets, user and articles, and stores them. */
    @Test
    public void fullRefreshFetchesEverythingAndStoresTheArticles() {
        CoreActivity activity = host.launch();

        List<String> requests = host.server.store().requests();
        for (String call : new String[] {"GET /platform.service.example/v2/conf", "POST /platform.service.example/conf",
                "POST /platform.app.example/taxonomy", "POST /platform.app.example/schedule.mpl",
                "GET /platform.app.example/widgets.js", "GET /platform.service.example/user",
                "POST /platform.service.example/v2/content/articles"}) {
            assertTrue(call + " in " + requests, requests.contains(call));
        }
        CoreDatabase database = ((CoreApplication) activity.getApplication()).appComponents.getDatabase();
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM Article")) {
            cursor.moveToFirst();
            assertTrue(cursor.getInt(0) >= 3);
        }
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM ChannelSource")) {
            cursor.moveToFirst();
            assertTrue(cursor.getInt(0) > 0);
        }
    }

    /** J03: a conf reply that drops channels, and one of an unchanged channel's sources, removes them from the stored conf. */
    @Test
    public void confReplyThatDropsChannelsAndASourceRemovesThem() {
        CoreActivity activity = host.launch();
        host.server.onFirst("POST", "conf", r -> StandInServer.Response.json(Map.of(
                "channels", List.of(Map.of("id", 10, "sort", 1, "name", "Company news", "channeltype", "normal",
                        "channelinfo", "{\"thumbImage\":\"https://proxy.images.example/channels/news.jpg\",\"color\":\"#1F5FA8\"}",
                        "sources", List.of(Map.of("id", 101, "sort", 0)))),
                "channelChannels", List.of(), "sources", List.of(Map.of("id", 101, "name", "Newsroom", "kind", "platform")))));
        CoreApplication application = (CoreApplication) activity.getApplication();
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, cont) ->
                application.appComponents.appModel.initiateFullRefresh(cont));
        host.settle(10_000);

        assertEquals(List.of(10L), ids(application, "SELECT id FROM Channel"));
        assertEquals(List.of(101L), ids(application, "SELECT sourceId FROM ChannelSource WHERE channelId = 10"));
    }

    private static List<Long> ids(CoreApplication application, String query) {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = application.appComponents.getDatabase().getOpenHelper().getReadableDatabase().query(query)) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
        }
        return ids;
    }

    /** J03: a refresh step that fails (the widgets answer 500) leaves the other steps to run: the articles still show. */
    @Test
    public void aFailingRefreshStepLeavesTheOthersToRun() {
        host.server.onFirst("GET", "widgets\\.js", r -> { throw new StandInServer.Failure(500, "widgets down"); });
        CoreActivity activity = host.launch();

        assertTrue(host.server.store().requests().contains("GET /platform.app.example/widgets.js"));
        assertTrue(AppHost.visibleTexts(activity).contains("The new canteen opens on Monday"));
    }

    /** J02: a device that looks rooted has its data wiped and gets the app-disabled screen, with no refresh. */
    @Test
    public void rootedDeviceGetsTheAppDisabledScreen() {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");

        CoreActivity activity = host.launch();

        assertEquals(R.id.appDisabledFragment, currentDestination(activity));
        assertFalse(host.server.store().requests().contains("POST /platform.service.example/conf"));
    }
}
