package com.renmetix.androidcore.peoplefinder;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import app.core.AppComponents;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.content.obvavex.ObvaVexFragment;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

import host.AppHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 people finder, J28 profile detail and contact actions, J29 birthdays, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PeopleFinderJobsTest {
    private AppHost host;

    @Before
    public void start() {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Signs in as the stand-in's user with a code from its sign-in page (the people finder is refreshed for signed-in users). */
    private void signIn() {
        AppComponents components = ((CoreApplication) RuntimeEnvironment.getApplication()).appComponents;
        String code = host.server.store().issueCode("u-1001");
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> components.authenticationClient.login(code, continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the tab titled {@code title} (the bottom bar shows only the selected tab's label). On a
     * first start the tabs wait for the refresh to store their channels, so this waits for the tab.
     */
    private void openTab(String title) {
        BottomNavigationView bar = AppHost.findShown(host.controller.get().getWindow().getDecorView(), BottomNavigationView.class);
        for (int wait = 0; wait < 15 && !hasTab(bar, title); wait++) host.settle(2_000);
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (title.contentEquals(bar.getMenu().getItem(i).getTitle())) bar.findViewById(bar.getMenu().getItem(i).getItemId()).performClick();
        }
        host.settle(10_000);
    }

    private static boolean hasTab(BottomNavigationView bar, String title) {
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (title.contentEquals(bar.getMenu().getItem(i).getTitle())) return true;
        }
        return false;
    }

    private List<String> texts() {
        return AppHost.visibleTexts(host.controller.get());
    }

    private void openPeople() {
        signIn();
        host.launch();
        openTab("People");
    }

    /** J27: the people tab, titled, lists the server's colleagues by last name, one letter above each letter's first; typing searches the server and narrows the list. */
    @Test
    public void peopleTabListsColleaguesAndTypingNarrowsTheList() {
        openPeople();

        assertEquals(R.id.obvaVexFragment, host.nav().getCurrentDestination().getId());
        List<String> texts = texts();
        assertEquals(texts.toString(), Arrays.asList("People", "K", "Dana Kim 🎈", "Payroll officer", "Taylor Kowalski", "Designer", "L", "Jamie Lee", "Facilities manager"), texts.subList(0, 9));

        AppHost.findShown(host.controller.get().getWindow().getDecorView(), SearchView.class).setQuery("Jam", true);
        host.settle(6_000);

        texts = texts();
        assertTrue(texts.toString(), texts.contains("Jamie Lee"));
        assertFalse(texts.toString(), texts.contains("Dana Kim 🎈") || texts.contains("Chris Novak"));
        assertTrue(host.server.store().requests().contains("GET /social.service.example/v2/profiles"));
    }

    /** J28: a colleague's profile shows their fields; e-mail and call hand their address and number to the device's apps, message opens the chat. */
    @Test
    public void profileShowsFieldsAndContactActionsFireTheirIntents() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] app : new String[][] {{"com.example.mail", Intent.ACTION_SENDTO, "mailto"}, {"com.example.dialer", Intent.ACTION_DIAL, "tel"}}) {
            ComponentName component = new ComponentName(app[0], app[0] + ".Main");
            packages.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(app[1]);
            filter.addDataScheme(app[2]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(component, filter);
        }
        openPeople();

        host.clickText("Jamie Lee");
        assertEquals(R.id.profileDetailFragment, host.nav().getCurrentDestination().getId());
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Jamie Lee", "Facilities manager", "Facilities", "Call", "E-mail", "Message")));

        host.clickText("E-mail");
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] {"jamie.lee@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        host.clickText("Call");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 555 0102", dial.getData().toString());

        host.clickText("Message");
        assertEquals(R.id.conversationFragment, host.nav().getCurrentDestination().getId());
    }

    /**
     * J29: the people finder's birthdays button opens the birthdays screen with the server's
     * birthdays (today's through next month's end): today's first, colleagues outside it left out.
     */
    @Test
    public void birthdaysScreenListsTheComingBirthdaysTodaysFirst() {
        openPeople();

        ObvaVexFragment finder = host.shown(ObvaVexFragment.class);
        finder.viewModel.birthdaysButton.getClickHandler().invoke(finder.getView());
        host.settle(10_000);

        assertEquals(R.id.birthdaysFragment, host.nav().getCurrentDestination().getId());
        List<String> texts = texts();
        assertEquals(texts.toString(), Arrays.asList("K", "Dana Kim 🎈"), texts.subList(0, 2));
        assertTrue(texts.toString(), texts.contains("Chris Novak"));
        assertFalse(texts.toString(), texts.contains("Empty error title"));
    }

    /** J27 search rules: a word of another field (the department) finds its colleague; a word matching nobody lists no one. */
    @Test
    public void searchMatchesOtherFieldsAndAWordMatchingNobodyListsNoOne() {
        openPeople();
        SearchView search = AppHost.findShown(host.controller.get().getWindow().getDecorView(), SearchView.class);

        search.setQuery("Facilities", true);
        host.settle(6_000);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Jamie Lee"));
        assertFalse(texts.toString(), texts.contains("Dana Kim 🎈") || texts.contains("Chris Novak"));

        search.setQuery("zzzz", true);
        host.settle(6_000);
        texts = texts();
        assertFalse(texts.toString(), texts.contains("Jamie Lee") || texts.contains("Dana Kim 🎈") || texts.contains("Chris Novak"));
    }

    /** J29 search rules: typing narrows the birthdays by name; a name matching nobody shows the empty text. */
    @Test
    public void birthdaysSearchNarrowsByNameAndShowsTheEmptyTextForNoMatch() {
        openPeople();
        ObvaVexFragment finder = host.shown(ObvaVexFragment.class);
        finder.viewModel.birthdaysButton.getClickHandler().invoke(finder.getView());
        host.settle(10_000);
        SearchView search = AppHost.findShown(host.controller.get().getWindow().getDecorView(), SearchView.class);

        search.setQuery("chris", false);
        host.settle(5_000);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Chris Novak"));
        assertFalse(texts.toString(), texts.contains("Dana Kim 🎈"));

        search.setQuery("nobody", false);
        host.settle(5_000);
        texts = texts();
        assertTrue(texts.toString(), texts.contains("Empty error title"));
        assertFalse(texts.toString(), texts.contains("Chris Novak"));
    }
}
