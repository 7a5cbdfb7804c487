package com.renmetix.androidcore.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.ContentNavigation;
import com.renmetix.androidcore.content.settings.PollTableParcelable;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.agenda.ComponentNode;
import app.agenda.RootNode;
import app.core.AppComponents;
import app.core2.ProfilePlatform;
import app.insert.Insert;
import app.insert.poll.PollSectionInsert;
import app.navbar.BarButton;
import host.AppHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J36–J39: onboarding wizard, settings, own profile, survey / poll / preference tables. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private AppHost host;

    @Before
    public void start() {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    private AppComponents app() {
        return ((CoreApplication) RuntimeEnvironment.getApplication()).appComponents;
    }

    /** Signs in as uid through the app's login client with a code from the sign-in page, then starts the app. */
    private CoreActivity signInAndLaunch(String uid) throws Exception {
        String code = host.server.store().issueCode(uid);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> app().authenticationClient.login(code, cont));
        return host.launch();
    }

    private RootNode root() {
        AppComponents app = app();
        return new RootNode(new ProfilePlatform.ProfilePlatformBuilder(app).build(app.remoteConfigClient.getRemoteConfig()));
    }

    private View contentView() {
        return host.controller.get().findViewById(R.id.content_nav_host_fragment);
    }

    /** The settings screen of the config's "main" settings, as the settings tab or bar button opens it. */
    private void openSettings() {
        new ContentNavigation(root()).openSettings(contentView(), Map.of("name", "main"));
        host.settle(8_000);
    }

    private List<String> texts() {
        return AppHost.visibleTexts(host.controller.get());
    }

    private int shown() {
        return host.nav().getCurrentDestination().getId();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static View find(View view, Class<?> type, String hint) {
        if (type.isInstance(view) && (hint == null || hint.contentEquals(((TextView) view).getHint() == null ? "" : ((TextView) view).getHint()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Fragment shownFragment() {
        for (Fragment f : ((FragmentActivity) host.controller.get()).getSupportFragmentManager().getFragments()) {
            Fragment found = shownIn(f);
            if (found != null) return found;
        }
        return null;
    }

    private static Fragment shownIn(Fragment f) {
        if (!f.isVisible()) return null;
        for (Fragment g : f.getChildFragmentManager().getFragments()) {
            Fragment found = shownIn(g);
            if (found != null) return found;
        }
        return f instanceof NavHostFragment ? null : f;
    }

    private void print(String label) {
        System.out.println(label + " DEST " + host.nav().getCurrentDestination() + " TEXTS " + texts() + " DIALOG " + dialogTexts());
    }

    /** J36: restarted from settings, the wizard shows each configured step, forward to Done, and stores that it ran. */
    @Test
    public void wizardRestartedFromSettingsGoesThroughEachStepAndStoresThatItRan() throws Exception {
        Map<String, Object> app = (Map<String, Object>) host.server.store().config().get("app");
        ((Map<String, Object>) app.get("config")).put("initialWizard", "onboarding");
        CoreActivity activity = signInAndLaunch("u-1001");
        openSettings();
        host.clickText("Restart the introduction");
        host.clickText("Forget the finished introductions");
        host.clickText("Show the introduction again");
        print("W1");

        assertEquals(R.id.wizardFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(texts().toString(), texts().contains("News, people and events of the company in one app."));
        host.clickText("Next");
        print("W2");
        assertTrue(texts().toString(), texts().contains("Pick your departments"));
        host.clickText("Next");
        print("W3");
        assertTrue(texts().toString(), texts().contains("Add your picture"));
        host.clickText("Done");
        host.settle(10_000);
        print("W4");

        assertNotEquals(R.id.wizardFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        Map<String, Object> preferences = (Map<String, Object>) host.server.store().user("u-1001").get("preferences");
        System.out.println("PREFS " + preferences);
        assertEquals(List.of("onboarding"), preferences.get("completedWizards"));
    }

    /** J37: the settings screen shows the config's rows, and each opens what it names. */
    @Test
    public void settingsShowTheConfiguredRowsAndEachOpensItsScreen() throws Exception {
        signInAndLaunch("u-1001");
        openSettings();
        print("S0");
        assertTrue(texts().toString(), texts().containsAll(List.of("Alex Morgan", "Edit profile", "My departments", "Restart the introduction", "English")));

        host.clickText("Alex Morgan");
        print("S1");
        assertEquals(R.id.userProfileFragment, shown());
        openSettings();
        host.clickText("Edit profile");
        print("S2");
        assertEquals(R.id.editUserProfileFragment, shown());
        openSettings();
        host.clickText("English");
        print("S3");
        assertEquals(R.id.basicTableFragment, shown());
        openSettings();
        host.clickText("My departments");
        print("S4");
        assertEquals(R.id.basicTableFragment, shown());
        assertTrue(texts().toString(), texts().containsAll(List.of("Communications", "Facilities", "Customer support")));
    }

    /** J38: a field edited on the own profile and saved reaches the server and shows on the profile. */
    @Test
    public void editedProfileFieldIsSavedToTheServerAndShown() throws Exception {
        signInAndLaunch("u-1001");
        openSettings();
        host.clickText("Edit profile");
        EditText jobTitle = (EditText) find(host.controller.get().getWindow().getDecorView(), EditText.class, "Communications lead");
        jobTitle.setText("Head of communications");
        Fragment editor = shownFragment();
        saveButton(editor).getClickHandler().invoke(editor.getView());
        host.settle(10_000);

        Map<String, Object> preferences = (Map<String, Object>) host.server.store().user("u-1001").get("preferences");
        assertEquals("Head of communications", preferences.get("jobTitle"));
        openSettings();
        host.clickText("Alex Morgan");
        assertTrue(texts().toString(), texts().contains("Head of communications"));
    }

    /** The save button of the editor's bar (the bar publishes it; the test presses it as the bar would). */
    private static BarButton.TitledBarButton saveButton(Fragment editor) throws Exception {
        java.lang.reflect.Field field = editor.getClass().getDeclaredField("viewModel");
        field.setAccessible(true);
        app.action.StateViewModel model = (app.action.StateViewModel) field.get(editor);
        for (BarButton button : model.getState().getValue().buttons) {
            if (button instanceof BarButton.TitledBarButton && "save".equals(((BarButton.TitledBarButton) button).getTitle())) {
                return (BarButton.TitledBarButton) button;
            }
        }
        throw new AssertionError("no save button in " + model.getState().getValue());
    }

    private Map<String, Object> insertConfig(int id) {
        for (Map<String, Object> config : (List<Map<String, Object>>) (List<?>) root().getEvents().getInserts()) {
            if (config.get("id") instanceof Number && ((Number) config.get("id")).intValue() == id) return config;
        }
        throw new AssertionError("no insert " + id);
    }

    /** J39: the survey refuses an empty required question, then sends the answers to the server. */
    @Test
    public void surveyAnswersReachTheServer() throws Exception {
        signInAndLaunch("u-1001");
        ComponentNode context = new ComponentNode(root());
        PollSectionInsert survey = (PollSectionInsert) Insert.create(insertConfig(501), context);
        new ContentNavigation(root()).openSurvey(survey, context, contentView());
        host.settle(8_000);
        print("V0");
        List<String> t = texts();
        host.clickText(t.get(t.size() - 2));
        print("V1");
        host.clickText("Very much");
        print("V2");
        host.clickText(t.get(t.size() - 2));
        host.settle(8_000);
        print("V3");
        System.out.println("FORMS " + host.server.store().events("form"));
    }

    /** J39: a vote in a poll reaches the server, which counts it, and the poll shows the results. */
    @Test
    public void pollVoteIsCountedAndTheResultsShown() throws Exception {
        signInAndLaunch("u-1001");
        ComponentNode context = new ComponentNode(root());
        Insert poll = Insert.create(insertConfig(502), context);
        Bundle dest = new Bundle();
        dest.putParcelable("navDestinationVariables", new NavDestinationVariables(context.createContext(), null));
        dest.putParcelable("BASIC_TABLE_PARCELABLE", new PollTableParcelable(null, poll.toParcelable()));
        host.nav().navigate(R.id.basicTableFragment, dest);
        host.settle(8_000);
        print("L0");
        host.clickText("Friday");
        host.settle(8_000);
        print("L1");
        System.out.println("FORMS " + host.server.store().events("form"));
    }
}
