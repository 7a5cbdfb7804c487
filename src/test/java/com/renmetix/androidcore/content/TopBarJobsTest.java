package com.renmetix.androidcore.content;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J08 (the content screen's top bar) and J41 (the debug screen's raw text tables). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class TopBarJobsTest {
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

    /** The first tab's style puts the settings button on the right of the top bar. */
    @SuppressWarnings("unchecked")
    private void launchWithSettingsButton() {
        Map<String, Object> app = (Map<String, Object>) host.server.store().config().get("app");
        Map<String, Object> tab = ((List<Map<String, Object>>) ((Map<String, Object>) app.get("menus")).get("tabs")).get(0);
        Map<String, Object> style = new LinkedHashMap<>();
        style.put("topBarRightItems", List.of(Map.of("type", "settings")));
        ((Map<String, Object>) tab.get("params")).put("style", style);
        activity = host.launch();
    }

    private String barTitle() {
        TextView title = activity.findViewById(R.id.navbar_title);
        return title.isShown() ? String.valueOf(title.getText()) : null;
    }

    /** Opens the debug screen as a user does: a long press on the top bar's settings button. */
    private void openDebugScreen() {
        ViewGroup buttons = activity.findViewById(R.id.navbar_buttons);
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).performLongClick();
        host.settle(10_000);
    }

    /** J08: the top bar shows the tab's title and its configured button, which opens the debug screen. */
    @Test
    public void topBarShowsTheTabTitleAndItsButtonOpensTheDebugScreen() {
        launchWithSettingsButton();
        System.out.println("texts: " + AppHost.visibleTexts(activity));
        assertEquals("News", barTitle());
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(tabs.getMenu().getItem(1).getItemId());
        host.settle(10_000);
        assertEquals("Browse", barTitle());
        tabs.setSelectedItemId(tabs.getMenu().getItem(0).getItemId());
        host.settle(10_000);
        assertEquals("News", barTitle());

        openDebugScreen();
        System.out.println("debug texts: " + AppHost.visibleTexts(activity) + " bar " + barTitle());
        assertEquals(R.id.appDebugFragment, host.nav().getCurrentDestination().getId());
        assertTrue(AppHost.visibleTexts(activity).containsAll(List.of("App id", "com.renmetix.uprevent")));
    }

    /** J08 rules: a configured bar title replaces the tab's title; a button of no known type is left out. */
    @Test
    @SuppressWarnings("unchecked")
    public void configuredTitleWinsAndUnknownButtonsAreLeftOut() {
        Map<String, Object> app = (Map<String, Object>) host.server.store().config().get("app");
        Map<String, Object> tab = ((List<Map<String, Object>>) ((Map<String, Object>) app.get("menus")).get("tabs")).get(0);
        Map<String, Object> style = new LinkedHashMap<>();
        style.put("topBarTitle", "Our news");
        style.put("topBarRightItems", List.of(Map.of("type", "banner"), Map.of("type", "search")));
        ((Map<String, Object>) tab.get("params")).put("style", style);
        activity = host.launch();

        assertEquals("Our news", barTitle());
        ViewGroup buttons = activity.findViewById(R.id.navbar_buttons);
        assertEquals(1, buttons.getChildCount());
        assertEquals("search", String.valueOf(buttons.getChildAt(0).getContentDescription()));
    }

    /** J41: the debug screen's "Remote config" row shows the configuration's raw text. */
    @Test
    public void remoteConfigRowShowsTheRawConfigText() {
        launchWithSettingsButton();
        openDebugScreen();

        host.clickText("Remote config");
        List<String> texts = AppHost.visibleTexts(activity);
        System.out.println("config texts: " + texts + " bar " + barTitle());
        assertEquals(R.id.basicTableFragment, host.nav().getCurrentDestination().getId());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("\"topBarRightItems\"") && t.contains("\"canteen\"")));
    }
}
