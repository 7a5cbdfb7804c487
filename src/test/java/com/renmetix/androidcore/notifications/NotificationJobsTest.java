package com.renmetix.androidcore.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.widget.PopupMenu;


import app.content.ui.list.NotificationMenuListener;
import app.core.AppComponents;

import com.google.firebase.messaging.RemoteMessage;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.content.notificationscenter.NotificationCenterFragment;
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService;
import com.renmetix.uprevent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 notification centre and J20 push messages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private AppHost host;

    @Before
    public void start() {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** A push message as FCM hands it to the app's messaging service. */
    private CoreFirebaseMessagingService push(String... keysAndValues) {
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        CoreFirebaseMessagingService service = Robolectric.buildService(CoreFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(extras));
        host.settle(5_000);
        return service;
    }

    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Signs in as the stand-in's user with a code from its sign-in page, as the app's login does after the Custom Tab. */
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
     * J19: the centre, opened from its push, lists the signed-in user's notifications from the server
     * by their articles' titles (one recent, one earlier); "clear all" of its menu empties it.
     */
    @Test
    public void notificationCentreListsTheServersNotificationsAndClearAllEmptiesIt() {
        signIn();
        host.launch();
        push("tag", "notificationcenter", "title", "News for you", "message", "Two new articles");
        host.controller.newIntent(shadowOf(posted().get(0).contentIntent).getSavedIntent());
        host.settle(8_000);

        List<String> texts = AppHost.visibleTexts(host.controller.get());
        assertTrue(texts.toString(), texts.containsAll(List.of("Notification recent header text", "Meet the support team",
                "Notification earlier header text", "Parking at the north site")));
        assertTrue(texts.toString(), texts.indexOf("Meet the support team") < texts.indexOf("Notification earlier header text"));
        assertFalse(texts.toString(), texts.contains("Notification empty title"));

        NotificationCenterFragment centre = host.shown(NotificationCenterFragment.class);
        PopupMenu menu = new PopupMenu(host.controller.get(), centre.getView());
        menu.getMenu().add(0, 0, 1, "Clear all");
        new NotificationMenuListener(centre.viewModel, centre.getView()).onMenuItemClick(menu.getMenu().getItem(0));
        host.settle(8_000);

        texts = AppHost.visibleTexts(host.controller.get());
        assertTrue(texts.toString(), texts.contains("Notification empty title"));
        assertTrue(host.server.store().requests().contains("DELETE /platform.app.example/notifications"));
    }

    /** J19: tapping a notification of a channel's group opens its article and tells the server it was read. */
    @Test
    public void tappingANotificationOpensItsArticleAndMarksItRead() {
        signIn();
        host.launch();
        push("tag", "notificationcenter", "title", "News for you", "message", "Three new articles");
        host.controller.newIntent(shadowOf(posted().get(0).contentIntent).getSavedIntent());
        host.settle(8_000);
        long unread = host.server.store().social().unread("u-1001");

        host.clickText("Plants for every floor");

        assertEquals(R.id.articleDetailFragment, host.nav().getCurrentDestination().getId());
        assertEquals(unread - 1, host.server.store().social().unread("u-1001"));
    }

    /** J19: the centre menu's settings entry opens the per-group notification settings table. */
    @Test
    public void centreMenuSettingsOpensTheNotificationSettingsTable() {
        signIn();
        host.launch();
        push("tag", "notificationcenter", "title", "News for you", "message", "Two new articles");
        host.controller.newIntent(shadowOf(posted().get(0).contentIntent).getSavedIntent());
        host.settle(8_000);

        NotificationCenterFragment centre = host.shown(NotificationCenterFragment.class);
        PopupMenu menu = new PopupMenu(host.controller.get(), centre.getView());
        menu.getMenu().add(0, 0, 0, "Settings");
        new NotificationMenuListener(centre.viewModel, centre.getView()).onMenuItemClick(menu.getMenu().getItem(0));
        host.settle(8_000);

        assertEquals(R.id.basicTableFragment, host.nav().getCurrentDestination().getId());
        assertTrue(AppHost.visibleTexts(host.controller.get()).contains("Notification channel settings header"));
    }

    /** J20: a notification-centre push posts a notification whose tap opens the notification centre. */
    @Test
    public void notificationCentrePushPostsANotificationThatOpensTheCentre() {
        host.launch();

        push("tag", "notificationcenter", "title", "News for you", "message", "Two new articles");

        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("News for you", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Two new articles", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_center_channel_id), notification.getChannelId());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        host.controller.newIntent(tap);
        host.settle(8_000);
        assertEquals(R.id.notificationCenterFragment, host.nav().getCurrentDestination().getId());
    }

    /** J20: a push without a tag posts a general notification; a message without text posts none. */
    @Test
    public void untaggedPushPostsAGeneralNotification() {
        host.launch();

        push("title", "Reminder", "message", "The town hall starts soon");
        push("title", "No text");

        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        assertEquals("The town hall starts soon", String.valueOf(notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_notification_channel_id), notifications.get(0).getChannelId());
        assertEquals("default", shadowOf(notifications.get(0).contentIntent).getSavedIntent().getStringExtra("pushNotificationTag"));
    }

    /** Waits until the first refresh has ended (the content screen holds its tabs back meanwhile). */
    private void awaitRefresh() {
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 60 && !Boolean.FALSE.equals(app.appComponents.appModel.getLoadingState().getValue()); i++) host.settle(500);
        host.settle(3_000);
    }

    /**
     * J20: a chat push stores its message and posts a conversation notification on the messenger
     * channel; its tap opens that conversation with the new message below the earlier ones.
     */
    @Test
    public void chatPushPostsANotificationThatOpensTheConversation() {
        signIn();
        host.launch();
        awaitRefresh();

        push("tag", "chat", "data", "{\"chatData\": {\"message\": {\"id\": \"msg-90\", \"conversation\": \"501\", \"from\": \"u-1002\", \"cdate\": \""
                + java.time.Instant.now() + "\", \"message\": \"Are you coming?\", \"status\": true, \"type\": \"user\"}}}");
        // The message is stored (and the conversations refreshed) in the background before the notification.
        for (int i = 0; i < 40 && posted().isEmpty(); i++) host.settle(500);

        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.messenger_notification_channel_id), notifications.get(0).getChannelId());
        assertEquals("Are you coming?", String.valueOf(notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("Jamie Lee", String.valueOf(notifications.get(0).extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)));

        host.controller.newIntent(shadowOf(notifications.get(0).contentIntent).getSavedIntent());
        host.settle(8_000);

        assertEquals(R.id.conversationFragment, host.nav().getCurrentDestination().getId());
        List<String> texts = AppHost.visibleTexts(host.controller.get());
        assertTrue(texts.toString(), texts.containsAll(List.of("Are you coming?", "Thanks! See you at the meeting.")));

        // Back leads to the conversation list, which does not open the conversation again.
        host.controller.get().onBackPressed();
        host.settle(5_000);
        assertEquals(R.id.messengerFragment, host.nav().getCurrentDestination().getId());
        assertTrue(AppHost.visibleTexts(host.controller.get()).contains("Newsletter team"));
    }

    /** J20: a chat push without its chat data and a notification-centre push without a message post nothing. */
    @Test
    public void pushesWithoutTheirContentPostNothing() {
        host.launch();

        push("tag", "chat", "data", "{\"message\": {\"id\": \"msg-91\"}}");
        push("tag", "chat");
        push("tag", "notificationcenter", "title", "News for you");

        assertTrue(posted().isEmpty());
    }

    /** J20: a second untagged push posts a notification of its own, whose tap opens the url of that push (not an earlier push's). */
    @Test
    public void untaggedPushWithAUrlOpensItsContent() {
        host.launch();

        push("title", "Reminder", "message", "The town hall starts soon");
        push("title", "Board", "message", "The quarterly update is out", "url", "https://landing.vendor.example/a/1002/c/10");
        assertEquals(2, posted().size());
        Notification latest = posted().stream().filter(n -> "The quarterly update is out".equals(
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
        host.controller.newIntent(shadowOf(latest.contentIntent).getSavedIntent());
        host.settle(8_000);

        assertEquals(R.id.articleDetailFragment, host.nav().getCurrentDestination().getId());
        assertTrue(AppHost.visibleTexts(host.controller.get()).contains("Quarterly update from the board"));
    }

    /** J20: a new push token is stored and reaches the server as a registration event when the app comes back. */
    @Test
    public void aNewPushTokenIsSentAsARegistrationEvent() {
        host.launch();
        awaitRefresh();
        String token = "push-token-" + System.nanoTime();

        Robolectric.buildService(CoreFirebaseMessagingService.class).create().get().onNewToken(token);
        host.settle(5_000);
        host.controller.pause().stop();
        host.controller.restart().start().resume();
        awaitRefresh();

        assertEquals(token, ((CoreApplication) RuntimeEnvironment.getApplication()).appComponents.pushTokenRepository.getToken());
        assertTrue(host.server.store().events("registration").stream()
                .anyMatch(e -> token.equals(((java.util.Map<?, ?>) e.get("extra")).get("device_token"))));
    }
}
