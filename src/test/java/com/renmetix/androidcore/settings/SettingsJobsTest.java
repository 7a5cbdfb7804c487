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

    /** u-1001's preferences as the server holds them (the app sends changes in the background). */
    private Map<String, Object> preferences() {
        return (Map<String, Object>) host.server.store().user("u-1001").get("preferences");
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


    /** J36: a user whose config asks for the wizard gets it once at launch: finishing it leads to the content. */
    @Test
    public void theInitialWizardShowsOnceAtLaunch() throws Exception {
        Map<String, Object> app = (Map<String, Object>) host.server.store().config().get("app");
        ((Map<String, Object>) app.get("config")).put("initialWizard", "onboarding");
        CoreActivity activity = signInAndLaunch("u-1002");
        assertTrue(texts().toString(), texts().contains("News, people and events of the company in one app."));

        host.clickText("I accept the terms of use");
        host.clickText("Next");
        host.clickText("Facilities");
        host.clickText("Next");
        host.clickText("Done");
        host.settle(10_000);

        assertEquals(R.id.contentFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(texts().toString(), texts().contains("The new canteen opens on Monday"));
    }

    /** Clicks the back button of the wizard's bar. */
    private void clickBack(CoreActivity activity) {
        androidx.appcompat.widget.Toolbar bar = activity.findViewById(R.id.wizardToolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        host.settle(8_000);
    }

    /**
     * J36: restarted from settings, the wizard shows each configured step (the welcome step's Next only once
     * its consent is given), back and forward to Done, and stores that it ran, the consent and the pick.
     */
    @Test
    public void wizardRestartedFromSettingsGoesThroughEachStepAndStoresThatItRan() throws Exception {
        Map<String, Object> app = (Map<String, Object>) host.server.store().config().get("app");
        ((Map<String, Object>) app.get("config")).put("initialWizard", "onboarding");
        CoreActivity activity = signInAndLaunch("u-1001");
        openSettings();
        host.clickText("Restart the introduction");
        host.clickText("Forget the finished introductions");
        host.clickText("Show the introduction again");

        assertEquals(R.id.wizardFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(texts().toString(), texts().contains("News, people and events of the company in one app."));
        assertTrue(texts().toString(), !texts().contains("Next"));
        host.clickText("I accept the terms of use");
        host.clickText("Next");
        assertTrue(texts().toString(), texts().contains("Pick your departments"));
        clickBack(activity);
        assertTrue(texts().toString(), texts().contains("News, people and events of the company in one app."));
        host.clickText("Next");
        assertTrue(texts().toString(), texts().contains("Pick your departments"));
        host.clickText("Facilities");
        host.clickText("Next");
        assertTrue(texts().toString(), texts().contains("Add your picture"));
        host.clickText("Done");
        host.settleUntil(() -> preferences().containsKey("completedWizards"), 10_000);

        assertNotEquals(R.id.wizardFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        Map<String, Object> preferences = preferences();
        assertEquals(List.of("onboarding"), preferences.get("completedWizards"));
        assertEquals(List.of("facilities"), preferences.get("departments"));
        assertTrue(String.valueOf(preferences), ((Map<String, Object>) ((Map<String, Object>) preferences.get("app")).get("consent")).get("terms") != null);
    }

    /** J37: the settings screen shows its own top bar and the config's rows, and each opens what it names. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")   // every row below the settings' own top bar
    public void settingsShowTheConfiguredRowsAndEachOpensItsScreen() throws Exception {
        signInAndLaunch("u-1001");
        openSettings();
        assertTrue(texts().toString(), texts().containsAll(List.of("Settings", "Alex Morgan", "Edit profile", "My departments", "Restart the introduction", "English")));

        host.clickText("Alex Morgan");
        assertEquals(R.id.userProfileFragment, shown());
        openSettings();
        host.clickText("Edit profile");
        assertEquals(R.id.editUserProfileFragment, shown());
        openSettings();
        host.clickText("English");
        assertEquals(R.id.basicTableFragment, shown());
        openSettings();
        host.clickText("My departments");
        assertEquals(R.id.basicTableFragment, shown());
        assertTrue(texts().toString(), texts().containsAll(List.of("Communications", "Facilities", "Customer support")));
    }

    /** J38: two fields edited on the own profile and saved reach the server; the editor returns to the profile, which shows them. */
    @Test
    public void editedProfileFieldIsSavedToTheServerAndShown() throws Exception {
        signInAndLaunch("u-1001");
        openSettings();
        host.clickText("Alex Morgan");
        clickBarButton("edit");
        View editor = host.controller.get().getWindow().getDecorView();
        ((EditText) find(editor, EditText.class, "Communications lead")).setText("Head of communications");
        ((EditText) find(editor, EditText.class, "Communications")).setText("Customer care");
        clickBarButton("save");
        assertTrue(dialogTexts().toString(), dialogTexts().isEmpty());
        assertEquals(R.id.userProfileFragment, shown());
        assertTrue(texts().toString(), texts().containsAll(List.of("Head of communications", "Customer care")));

        // Back on the settings, the changed profile is sent to the server.
        host.nav().popBackStack();
        host.settleUntil(() -> "Head of communications".equals(preferences().get("jobTitle")), 10_000);
        Map<String, Object> preferences = preferences();
        assertEquals("Head of communications", preferences.get("jobTitle"));
        assertEquals("Customer care", preferences.get("department"));
    }

    /** J37: a confirmed language is stored for the user and reaches the server; the table then takes the next change. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")   // every row below the settings' own top bar
    public void languageChangeIsStoredAndTheNextOneTaken() throws Exception {
        signInAndLaunch("u-1001");
        openSettings();
        host.clickText("English");
        host.clickText("Deutsch");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settleUntil(() -> "de".equals(preferences().get("language")), 10_000);
        assertEquals("de", preferences().get("language"));

        host.settle(10_000);   // the change ends with the full refresh it starts
        ShadowDialog.reset();
        host.clickText("Français");
        assertTrue(dialogTexts().toString(), ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the shown bar button titled {@code title} (its content description), then settles. */
    private void clickBarButton(String title) {
        ArrayList<View> found = new ArrayList<>();
        host.controller.get().getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        host.settle(10_000);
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

    /** Clicks the button of the shown dialog whose text is {@code text}. */
    private void clickDialog(String text) {
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no " + text + " in " + dialogTexts());
        button.performClick();
        host.settle(8_000);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** J39: the survey refuses an empty required question, then sends the answers to the server. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")   // the whole survey, submit button included, below the top bar
    public void surveyRefusesAnEmptyRequiredQuestionThenSendsTheAnswers() throws Exception {
        signInAndLaunch("u-1001");
        ComponentNode context = new ComponentNode(root());
        PollSectionInsert survey = (PollSectionInsert) Insert.create(insertConfig(501), context);
        new ContentNavigation(root()).openSurvey(survey, context, contentView());
        host.settle(8_000);
        assertTrue(texts().toString(), texts().containsAll(List.of("How do you like the new canteen?", "Very much", "It is fine", "What should we add?")));

        host.clickText("Survey submit button");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("How do you like the new canteen?"));
        assertTrue(host.server.store().events("form").isEmpty());
        clickDialog("Ok");

        host.clickText("Very much");
        host.clickText("Survey submit button");
        List<Map<String, Object>> forms = host.server.store().events("form");
        assertEquals(1, forms.size());
        assertEquals(501, ((Number) forms.get(0).get("formId")).intValue());
        Map<String, Object> answer = (Map<String, Object>) ((List<Object>) forms.get(0).get("responses")).get(0);
        assertEquals("1", String.valueOf(answer.get("response")));
        clickDialog("Ok");
        assertNotEquals(R.id.basicTableFragment, shown());
    }

    private List<Integer> bars() {
        List<Integer> shares = new ArrayList<>();
        bars(host.controller.get().getWindow().getDecorView(), shares);
        return shares;
    }

    private static void bars(View view, List<Integer> shares) {
        if (view instanceof android.widget.ProgressBar && view.getVisibility() == View.VISIBLE) shares.add(((android.widget.ProgressBar) view).getProgress());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) bars(((ViewGroup) view).getChildAt(i), shares);
        }
    }

    /** The poll table of the scheduled poll 502, as a poll thumb opens it. */
    private void openPoll() {
        ComponentNode context = new ComponentNode(root());
        Insert poll = Insert.create(insertConfig(502), context);
        Bundle dest = new Bundle();
        dest.putParcelable("navDestinationVariables", new NavDestinationVariables(context.createContext(), null));
        dest.putParcelable("BASIC_TABLE_PARCELABLE", new PollTableParcelable(null, poll.toParcelable()));
        host.nav().navigate(R.id.basicTableFragment, dest);
        host.settle(8_000);
    }

    /** J39: a vote in a poll reaches the server, which counts it; the poll shows the results, counted after a refresh. */
    @Test
    public void pollVoteIsCountedAndTheResultsShown() throws Exception {
        signInAndLaunch("u-1001");
        openPoll();
        assertTrue(texts().toString(), texts().containsAll(List.of("Summer party", "Which day suits you best?", "Friday", "Saturday")));

        host.clickText("Friday");
        List<Map<String, Object>> forms = host.server.store().events("form");
        assertEquals(1, forms.size());
        assertEquals(502, ((Number) forms.get(0).get("formId")).intValue());
        assertEquals(List.of(75, 25), bars());

        host.controller.pause().stop();
        host.controller.start().resume();
        host.settle(15_000);
        openPoll();
        assertEquals(List.of(80, 20), bars());
        assertTrue(texts().toString(), !texts().contains("Poll vote again button"));
    }

    /** J39: a department ticked in the preference options and left stores the pick on the server. */
    @Test
    public void preferenceOptionsPickIsStoredWhenLeaving() throws Exception {
        signInAndLaunch("u-1001");
        openSettings();
        host.clickText("My departments");
        host.clickText("Facilities");
        host.nav().popBackStack();
        host.settleUntil(() -> preferences().containsKey("departments"), 10_000);
        Map<String, Object> preferences = preferences();
        assertEquals(List.of("facilities"), preferences.get("departments"));
    }

    /** J38: a picture picked on the profile editor is uploaded through the platform upload service and stored as the profile's picture. */
    @Test
    public void pickedProfilePictureIsUploadedAndStored() throws Exception {
        CoreActivity activity = signInAndLaunch("u-1001");
        openSettings();
        host.clickText("Edit profile");
        java.io.File file = new java.io.File(activity.getCacheDir(), "picked.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1F5FA8);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Fragment editor = shownFragment();
        java.lang.reflect.Field field = editor.getClass().getDeclaredField("viewModel");
        field.setAccessible(true);
        app.form.options.SaveProfileViewModel model = (app.form.options.SaveProfileViewModel) field.get(editor);
        for (app.table.TableItem item : model.getFormState().getItems()) {
            // What the image picker hands back to the picture row.
            if (item instanceof app.ui.attach.ProfilePictureItem) ((app.ui.attach.ProfilePictureItem) item).getPickedImage().set(android.net.Uri.fromFile(file));
        }
        saveButton(editor).getClickHandler().invoke(editor.getView());
        host.settleUntil(() -> preferences().containsKey("profileImageUrl"), 10_000);

        assertTrue(host.server.store().requests().contains("POST /platform.example/upload-media"));
        Map<String, Object> preferences = preferences();
        assertTrue(String.valueOf(preferences), String.valueOf(preferences.get("profileImageUrl")).startsWith("https://platform.example/upload-media/"));
    }

    /** J37: a channel's notifications switched off in the notification settings are stored on the server; a fixed channel stays on. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h1000dp")   // the notifications row below the settings' own top bar
    public void notificationSettingSwitchedOffIsStored() throws Exception {
        signInAndLaunch("u-1001");
        openSettings();
        host.clickText("Notification center title");
        assertTrue(texts().toString(), texts().containsAll(List.of("Company news", "Office life")));
        host.clickText("Company news");
        host.clickText("Office life");
        host.nav().popBackStack();
        host.settleUntil(() -> preferences().containsKey("renmetixNotifications"), 10_000);
        if (!preferences().containsKey("renmetixNotifications")) {
            // The switches are stored in the background and sent with the refresh that each return to the
            // content screen starts; that refresh may have sent the events before they were stored.
            host.clickText("Notification center title");
            host.nav().popBackStack();
            host.settleUntil(() -> preferences().containsKey("renmetixNotifications"), 10_000);
        }

        Map<String, Object> preferences = preferences();
        Map<String, Object> channels = (Map<String, Object>) ((Map<String, Object>) preferences.get("renmetixNotifications")).get("channels");
        assertEquals(Boolean.FALSE, channels.get("10"));
        assertEquals(Boolean.TRUE, channels.get("20"));
    }
}
