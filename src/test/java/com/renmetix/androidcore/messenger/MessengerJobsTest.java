package com.renmetix.androidcore.messenger;

import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.content.ContentNavigation;
import com.renmetix.androidcore.content.messenger.conversations.ConversationFragment;
import app.chat.paging.ConversationViewModel;
import app.navbar.BarButtonClicks;
import app.chat.MessengerViewModel;
import com.renmetix.androidcore.content.messenger.MessengerFragment;
import com.renmetix.androidcore.content.messenger.RootNodeLoader;
import com.renmetix.androidcore.engine.messenger.ReplyMessageBroadcastReceiver;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import host.AppHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21–J26: the messenger against the stand-in server, signed in as the data file's user (u-1001). */
@RunWith(RobolectricTestRunner.class)
public class MessengerJobsTest {
    private AppHost host;
    private CoreActivity activity;
    private CoreApplication app;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        app = (CoreApplication) RuntimeEnvironment.getApplication();
        resetWorkManager();
        online(app);
        String code = host.server.store().issueCode("u-1001");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> app.appComponents.authenticationClient.login(code, c));
        activity = host.launch();
        awaitTabs();
    }

    /**
     * The content screen holds its tabs back while the first refresh stores their channels (the
     * screen stays unchanged meanwhile): waits until the refresh has ended and the bar has its tabs.
     */
    private void awaitTabs() {
        for (int i = 0; i < 60; i++) {
            com.google.android.material.bottomnavigation.BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
            if (bar != null && bar.getMenu().size() > 0 && !Boolean.TRUE.equals(app.appComponents.appModel.getLoadingState().getValue())) break;
            host.settle(500);
        }
        host.settle(5_000);
    }

    /** The database and WorkManager are process singletons: the next test's application starts its own. */
    @After
    public void stop() {
        host.stop();
        androidx.work.WorkManager.getInstance(app).cancelAllWork();
        resetWorkManager();
    }

    /** WorkManager is a process singleton: a test's works run in its own application (another test class may have started it). */
    private static void resetWorkManager() {
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
    }

    /** The device is online on a validated network (what WorkManager's CONNECTED constraint asks for). */
    private static void online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Opens the messenger as its bar button does (ContentNavigation.openMessenger). */
    private void openMessenger() throws Exception {
        ContentNavigation navigation = new ContentNavigation(new RootNodeLoader(app.appComponents).loadRootNode());
        View view = activity.findViewById(R.id.content_nav_host_fragment);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> navigation.openMessenger(view, null, null, c));
        host.settle(15_000);
    }

    private List<String> texts() {
        return AppHost.visibleTexts(activity);
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.messageInput)).setText(text);
        activity.findViewById(R.id.sendButton).performClick();
        host.settle(10_000);
    }

    private boolean serverHolds(String conversation, String from, String text) {
        // The message goes through WorkManager: the server may get it a little after the screen settles.
        for (int i = 0; i < 30 && !held(conversation, from, text); i++) host.settle(500);
        return held(conversation, from, text);
    }

    private boolean held(String conversation, String from, String text) {
        for (Map<String, Object> m : host.server.store().conversationMessages(conversation)) {
            if (from.equals(m.get("from")) && text.equals(m.get("message"))) return true;
        }
        return false;
    }

    /** Clicks the shown text that starts with {@code prefix} (profile cells add marks after names). */
    private void clickStarting(String prefix) {
        for (String text : texts()) {
            if (text.startsWith(prefix)) {
                host.clickText(text);
                return;
            }
        }
        throw new AssertionError("no shown text starting with " + prefix + " in " + texts());
    }

    /** J21: the messenger lists the user's conversations with their latest messages. */
    @Test
    public void messengerListsTheConversations() throws Exception {
        openMessenger();

        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Jamie Lee"));
        assertTrue(texts.toString(), texts.contains("Thanks! See you at the meeting."));
        assertTrue(texts.toString(), texts.contains("Newsletter team"));
        assertTrue(texts.toString(), texts.contains("Draft for Friday is in the shared folder."));
    }

    /** J21: where the messenger hides the tab bar, a pull on the list shows a conversation added on the server since; the spinner ends. */
    @Test
    public void pullingTheListShowsAConversationAddedOnTheServer() throws Exception {
        app.agenda.LoginContext context = new app.agenda.LoginContext(new RootNodeLoader(app.appComponents).loadRootNode());
        context.shouldHideTabBar = true;
        Bundle arguments = new Bundle();
        arguments.putParcelable("navDestinationVariables", new com.renmetix.androidcore.android.NavDestinationVariables(context.createContext(), null));
        androidx.navigation.Navigation.findNavController(activity.findViewById(R.id.content_nav_host_fragment)).navigate(R.id.messengerFragment, arguments);
        host.settle(15_000);
        assertTrue(texts().toString(), texts().contains("Newsletter team"));
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("service.url") + "/social.service.example/conversations").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("x-iz-auth-token-user", app.appComponents.accessTokenRepository.getToken());
        post.getOutputStream().write("{\"type\": \"group\", \"members\": [\"u-1005\"], \"name\": \"Pull club\"}".getBytes());
        assertEquals(200, post.getResponseCode());

        androidx.swiperefreshlayout.widget.SwipeRefreshLayout list = activity.findViewById(R.id.swipeRefresh);
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] move : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 60}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, move[0], list.getWidth() / 2f, move[1], 0));
        }
        assertTrue(list.isRefreshing());
        // The pulled spinner's settling animation (not drawn under Robolectric) ends by calling the list's refresh listener.
        ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
        host.settle(10_000);

        assertTrue(texts().toString(), texts().contains("Pull club"));
        assertTrue(!list.isRefreshing());
    }

    /** J22: a conversation shows its messages; a sent message reaches the server and heads the list. */
    @Test
    public void conversationShowsMessagesAndSendsOne() throws Exception {
        openMessenger();
        host.clickText("Newsletter team");
        assertEquals(R.id.conversationFragment, host.nav().getCurrentDestination().getId());
        assertTrue(texts().toString(), texts().contains("Draft for Friday is in the shared folder."));

        send("Friday works for me");

        assertTrue(host.server.store().conversationMessages("502").toString(), serverHolds("502", "u-1001", "Friday works for me"));
        assertTrue(texts().toString(), texts().contains("Friday works for me"));
    }

    /** J23: the text typed into the chat notification's reply field is sent as a message. */
    @Test
    public void notificationReplyIsSent() throws Exception {
        Intent intent = new Intent(app, ReplyMessageBroadcastReceiver.class).setAction("reply_action")
                .putExtra("CONVERSATION_ID", "501").putExtra("SENDER_ID", "u-1001");
        Bundle results = new Bundle();
        results.putCharSequence("key_text_reply", "On my way");
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("key_text_reply").build()}, intent, results);

        new ReplyMessageBroadcastReceiver().onReceive(app, intent);
        host.settle(8_000);

        assertTrue(host.server.store().conversationMessages("501").toString(), serverHolds("501", "u-1001", "On my way"));
    }

    /** The server's conversation whose members are exactly these uids, or null. */
    private Map<String, Object> conversationOf(String... uids) {
        for (Map<String, Object> c : host.server.store().conversationList()) {
            if (new java.util.HashSet<>((List<?>) c.get("members")).equals(new java.util.HashSet<>(java.util.Arrays.asList(uids)))) return c;
        }
        return null;
    }

    /** J24: picking a person (one with no near birthday) opens a new personal conversation; its first message creates it on the server. */
    @Test
    public void newPersonalConversationWithAPickedPerson() throws Exception {
        openMessenger();
        activity.findViewById(R.id.newConversation).performClick();
        host.settle(10_000);
        assertEquals(R.id.newPersonalConversationFragment, host.nav().getCurrentDestination().getId());

        clickStarting("Taylor Kowalski");
        assertEquals(R.id.conversationFragment, host.nav().getCurrentDestination().getId());
        send("Hello Taylor");

        Map<String, Object> created = conversationOf("u-1001", "u-1007");
        assertTrue(host.server.store().conversationList().toString(), created != null && "personal".equals(created.get("type")));
        assertTrue(serverHolds((String) created.get("id"), "u-1001", "Hello Taylor"));
    }

    /** J25: the new group row, two people picked, a name typed: the group is created with them and opened. */
    @Test
    public void newGroupConversationIsCreatedAndOpened() throws Exception {
        openMessenger();
        activity.findViewById(R.id.newConversation).performClick();
        host.settle(10_000);
        host.clickText("Messaging new group conversation");
        clickStarting("Dana Kim");
        clickStarting("Taylor Kowalski");
        activity.findViewById(R.id.next).performClick();
        host.settle(10_000);
        assertEquals(R.id.newGroupConversationPropertiesFragment, host.nav().getCurrentDestination().getId());

        findEditText(activity.getWindow().getDecorView()).setText("Lunch club");
        host.settle(3_000);
        activity.findViewById(R.id.create).performClick();
        host.settle(10_000);

        Map<String, Object> group = conversationOf("u-1001", "u-1005", "u-1007");
        assertTrue(host.server.store().conversationList().toString(), group != null && "group".equals(group.get("type")));
        assertEquals("Lunch club", ((Map<?, ?>) group.get("props")).get("name"));
        assertEquals(R.id.conversationFragment, host.nav().getCurrentDestination().getId());
    }

    /** Swipes the row showing {@code name} away, as the messenger's swipe-to-delete callback gets it. */
    private void swipeAway(String name) {
        MessengerFragment fragment = findFragment(activity.getSupportFragmentManager(), MessengerFragment.class);
        MessengerViewModel model = ReflectionHelpers.getField(fragment, "viewModel");
        androidx.recyclerview.widget.RecyclerView grid = activity.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (findText(grid.getChildAt(i), name)) {
                model.getRefreshState().onSwiped(grid.getChildViewHolder(grid.getChildAt(i)), androidx.recyclerview.widget.ItemTouchHelper.LEFT);
                host.settle(1_000);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + texts());
    }

    /** J21: swiping a group away hides it at once and, once the undo time is over, leaves it on the server. */
    @Test
    public void swipedGroupIsLeft() throws Exception {
        openMessenger();

        swipeAway("Newsletter team");
        assertTrue(texts().toString(), !texts().contains("Newsletter team"));

        for (int i = 0; i < 20 && conversationOf("u-1003", "u-1004") == null; i++) host.settle(500);
        assertTrue(host.server.store().conversationList().toString(), conversationOf("u-1003", "u-1004") != null);
    }

    /** Rule: undo within the undo time brings the swiped group back and keeps the user in it. */
    @Test
    public void undoKeepsTheSwipedGroup() throws Exception {
        openMessenger();
        swipeAway("Newsletter team");
        for (String text : texts()) if (text.equalsIgnoreCase("undo")) { host.clickText(text); break; }

        host.settle(5_000);
        assertTrue(texts().toString(), texts().contains("Newsletter team"));
        assertTrue(host.server.store().conversationList().toString(), conversationOf("u-1001", "u-1003", "u-1004") != null);
    }

    private static boolean findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Rule: text of blanks is not sent (ConversationViewModel.sendMessage), and the server gets no message. */
    @Test
    public void blankMessageIsNotSent() throws Exception {
        openMessenger();
        host.clickText("Newsletter team");

        send("   ");

        assertEquals(1, host.server.store().conversationMessages("502").size());
        assertTrue(host.server.store().requests().toString(),
                host.server.store().requests().stream().noneMatch(r -> r.endsWith("/conversations/502/message")));
    }

    /** Rule: cancelling the leave-group alert keeps the user in the group and on its settings. */
    @Test
    public void cancellingTheLeaveAlertKeepsTheGroup() throws Exception {
        openMessenger();
        host.clickText("Newsletter team");
        openGroupSettings();
        clickLeaveGroup();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle(5_000);

        assertTrue(host.server.store().conversationList().toString(), conversationOf("u-1001", "u-1003", "u-1004") != null);
        assertEquals(R.id.editGroupConversationPropertiesFragment, host.nav().getCurrentDestination().getId());
    }

    private static <T> T findFragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T found = findFragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the group settings' table to its last row, the leave button (below the members on a small screen), and clicks it. */
    private void clickLeaveGroup() {
        androidx.recyclerview.widget.RecyclerView table = activity.findViewById(R.id.table);
        table.scrollToPosition(table.getAdapter().getItemCount() - 1);
        host.settle(3_000);
        host.clickText("Messaging leave group button label");
    }

    /** The shown conversation's "conversation settings" bar button (BarButtonClicks.conversationSettings). */
    private void openGroupSettings() {
        ConversationFragment fragment = findFragment(activity.getSupportFragmentManager(), ConversationFragment.class);
        ConversationViewModel model = ReflectionHelpers.getField(fragment, "viewModel");
        BarButtonClicks.conversationSettings(model.context).invoke(fragment.getView());
        host.settle(10_000);
    }

    /** J26: the group's settings rename it (PUT, a system message for the members), add a member; leaving removes the user. */
    @Test
    public void groupIsRenamedAndLeft() throws Exception {
        openMessenger();
        host.clickText("Newsletter team");
        openGroupSettings();
        assertEquals(R.id.editGroupConversationPropertiesFragment, host.nav().getCurrentDestination().getId());

        findEditText(activity.getWindow().getDecorView()).setText("Newsletter crew");
        host.settle(2_000);
        activity.findViewById(R.id.save).performClick();
        host.settle(10_000);
        Map<String, Object> group = conversationOf("u-1001", "u-1003", "u-1004");
        assertEquals("Newsletter crew", ((Map<?, ?>) group.get("props")).get("name"));
        assertTrue(host.server.store().conversationMessages("502").toString(),
                host.server.store().conversationMessages("502").stream().anyMatch(m -> String.valueOf(m.get("meta")).contains("Newsletter crew")));

        openGroupSettings();
        activity.findViewById(R.id.addMembers).performClick();
        host.settle(10_000);
        assertEquals(R.id.addGroupConversationParticipantsFragment, host.nav().getCurrentDestination().getId());
        clickStarting("Dana Kim");
        host.controller.get().onBackPressed();
        host.settle(5_000);
        activity.findViewById(R.id.save).performClick();
        host.settle(10_000);
        assertTrue(host.server.store().conversationList().toString(), conversationOf("u-1001", "u-1003", "u-1004", "u-1005") != null);

        openGroupSettings();
        clickLeaveGroup();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(10_000);

        assertTrue(host.server.store().conversationList().toString(), conversationOf("u-1003", "u-1004", "u-1005") != null);
        assertEquals(R.id.messengerFragment, host.nav().getCurrentDestination().getId());
    }

    /** J26: a rename that the server answers with no content (204) counts as saved: the editor closes without an error. */
    @Test
    public void groupRenameAnsweredWithNoContentCloses() throws Exception {
        host.server.onFirst("PUT", "conversations/([^/]+)", r -> standin.server.StandInServer.Response.empty(204));
        openMessenger();
        host.clickText("Newsletter team");
        openGroupSettings();
        findEditText(activity.getWindow().getDecorView()).setText("Newsletter crew");
        host.settle(2_000);
        activity.findViewById(R.id.save).performClick();
        host.settle(10_000);
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(R.id.editGroupConversationPropertiesFragment != host.nav().getCurrentDestination().getId());
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.isShown()) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText found = findEditText(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
