package com.renmetix.androidcore.reporter;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.reporter.EditPostFragment;
import com.renmetix.androidcore.engine.database.CoreDatabase;
import com.renmetix.uprevent.R;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.agenda.AgendaSupportKt;
import app.agenda.ChannelContext;
import app.agenda.databinding.CellFlexReporterpostBinding;
import app.agenda.RootNode;
import app.core2.WrappedException;
import app.reporter.edit.EditPostViewModel;
import app.reporter.worker.ReporterWorker;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J33 reporter posts and J34 file downloads, with WorkManager running the app's CoreWorkManager. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReporterJobsTest {
    private AppHost host;

    @Before
    public void start() throws Exception {
        // WorkManager keeps its instance in static fields: drop the one an earlier test's app made,
        // so this app's workers run with this app's context.
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileProvider keeps the roots it read per authority in a static map: drop the earlier app's.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * J34: a document link in an article downloads the file through the proxy into cache/documents,
     * and the "open" alert's confirm opens it with a view intent naming the file.
     */
    @Test
    public void documentLinkDownloadsTheFileAndOpensIt() throws Exception {
        WorkInfo work = downloadFromTheArticle("https://docs.example/handbook.pdf?o4c_art=1001", "Handbook");
        CoreActivity activity = host.controller.get();

        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        assertTrue(host.server.store().requests().contains("GET /proxy.host.example/download"));
        File file = new File(activity.getCacheDir(), "documents/Handbook_handbook.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("(https://docs.example/handbook.pdf)"));
        // the finished notification stays posted, and tapping it opens the file
        Notification done = notification(activity, "Download completed");
        assertEquals("Handbook_handbook.pdf", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("content://com.renmetix.uprevent.fileprovider/documents/Handbook_handbook.pdf",
                Shadows.shadowOf(done.contentIntent).getSavedIntent().getDataString());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("Downloads open title"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(3000);
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.renmetix.uprevent.fileprovider/documents/Handbook_handbook.pdf", open.getDataString());
        assertEquals("application/pdf", open.getType());
    }

    /** J34: a file the server refuses (4xx) fails the download, and the error notice stays in the progress notification's place. */
    @Test
    public void refusedDownloadLeavesTheErrorNotice() throws Exception {
        WorkInfo work = downloadFromTheArticle("https://docs.example/gone.pdf?o4c_art=9999", "Gone");
        CoreActivity activity = host.controller.get();

        assertEquals(WorkInfo.State.FAILED, work.getState());
        assertEquals(404, work.getOutputData().getInt("ERROR_CODE", 0));
        assertEquals("There was an error downloading Gone_gone.pdf",
                notification(activity, "Download Error").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** J34 offline: the link asks to download later; confirming queues the download, which waits for the network. */
    @Test
    public void offlineDocumentLinkAsksToDownloadLater() throws Exception {
        CoreActivity activity = host.launch();
        host.clickText("The new canteen opens on Monday");
        WebView article = find(activity.getWindow().getDecorView(), WebView.class);

        Shadows.shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article,
                "o4c-cached-file://?url=" + URLEncoder.encode("https://docs.example/menu.pdf", "UTF-8") + "&extension=pdf");
        host.settle(3000);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("Downloads download later title"));
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag("WORK_DOWNLOADS").get().isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(3000);
        List<WorkInfo> queued = WorkManager.getInstance(activity).getWorkInfosByTag("WORK_DOWNLOADS").get();
        assertEquals(1, queued.size());
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(0).getState());
        assertTrue(!host.server.store().requests().contains("GET /proxy.host.example/download"));
    }

    /**
     * J33: a post written in the editor with an image is queued (POST_ARTICLE); the worker uploads the
     * image and posts the article, which the server keeps with that image in the channel's source,
     * and the app stores it in the channel.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void postWithImageIsUploadedAndPostedToTheChannel() throws Exception {
        CoreActivity activity = writeImagePost();
        host.clickText("Publish");
        WorkInfo work = await(activity, "POST_ARTICLE");

        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        List<String> requests = host.server.store().requests();
        assertTrue(requests.toString(), requests.indexOf("POST /social.example/upload-media") < requests.indexOf("POST /social.example/article"));
        String id = stored(activity, "SELECT id FROM Article WHERE channelId = ? AND content = ?", 80L, "Cakes in the lobby on Friday");
        Map<String, Object> posted = fetch("/platform.service.example/v2/content/article/" + id + "?lang=en");
        Map<String, Object> article = (Map<String, Object>) posted.get("article");
        assertEquals("Cakes in the lobby on Friday", article.get("content"));
        assertTrue(String.valueOf(article.get("media")), String.valueOf(article.get("media")).contains("/upload-media/"));
        assertEquals(80.0, ((Map<String, Object>) ((List<Object>) posted.get("sources")).get(0)).get("id"));
    }

    /**
     * J33: a post with a video (as the camera hands it back) uploads the video's cover and the video
     * through the Vimeo tus upload, and the server keeps the post with that video.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void postWithVideoUploadsItThroughTusAndPostsIt() throws Exception {
        CoreActivity activity = host.launch();
        online(activity);
        openEditor(activity, 80L);
        File video = new File(activity.getCacheDir(), "media/video_clip.mp4");
        video.getParentFile().mkdirs();
        byte[] clip = new byte[150_000];
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) (i * 31 + i / 7);
        Files.write(video.toPath(), clip);
        Uri uri = FileProvider.getUriForFile(activity, "com.renmetix.uprevent.fileprovider", video);
        // the frame the device's decoder reads from the video
        ShadowMediaMetadataRetriever.addFrame(activity, uri, 0L, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        List<EditText> fields = new ArrayList<>();
        all(activity.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("A tour of the new lobby");
        editor(activity).getPostState().getImagePicker().isVideo.setValue(true);
        editor(activity).getPostState().getImagePicker().videoUri.set(uri);
        host.clickText("Publish");
        WorkInfo work = await(activity, "POST_ARTICLE");

        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        List<String> requests = host.server.store().requests();
        assertTrue(requests.toString(), requests.contains("POST /social.example/upload-media/addin/vimeo-1/vimeo/upload/"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("PATCH /api.vimeo.com/tus/")));
        String id = stored(activity, "SELECT id FROM Article WHERE channelId = ? AND content = ?", 80L, "A tour of the new lobby");
        Map<String, Object> article = (Map<String, Object>) fetch("/platform.service.example/v2/content/article/" + id + "?lang=en").get("article");
        Map<String, Object> media = ((List<Map<String, Object>>) new Moshi.Builder().build().adapter(Object.class).fromJson((String) article.get("media"))).get(0);
        assertEquals("addin-vimeo", media.get("type"));
        assertTrue(String.valueOf(media.get("cover")), String.valueOf(media.get("cover")).contains("/upload-media/"));
        String served = String.valueOf(media.get("url")).replace("https://", host.server.url() + "/");
        try (InputStream in = new URL(served).openStream()) {
            assertTrue(Arrays.equals(clip, in.readAllBytes()));
        }
    }

    /**
     * J33: an upload that fails (the server takes the connection and never answers, so it times out)
     * ends the run with Result.retry(); once the server answers, WorkManager's rerun posts the article.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void failingUploadIsRetried() throws Exception {
        CoreActivity activity = writeImagePost();

        WorkInfo first;
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("service.url", "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort());
            host.clickText("Publish");
            first = awaitRun(activity, 1, 120_000, false);
        } finally {
            System.setProperty("service.url", host.server.url());
        }
        assertEquals(WorkInfo.State.ENQUEUED, first.getState());
        assertTrue(!host.server.store().requests().contains("POST /social.example/article"));

        WorkInfo rerun = awaitRun(activity, 1, 90_000, true);
        assertEquals(WorkInfo.State.SUCCEEDED, rerun.getState());
        String id = stored(activity, "SELECT id FROM Article WHERE channelId = ? AND content = ?", 80L, "Cakes in the lobby on Friday");
        Map<String, Object> article = (Map<String, Object>) fetch("/platform.service.example/v2/content/article/" + id + "?lang=en").get("article");
        assertTrue(String.valueOf(article.get("media")), String.valueOf(article.get("media")).contains("/upload-media/"));
    }

    /**
     * J33's retry rule (ReporterWorker.mapPostError, on the failure runWithRetry hands on): a server
     * error (5xx) or a timeout is retried; a rejected token (498) fails with its code and the
     * article's id; any other failure fails.
     */
    @Test
    public void postErrorsAreRetriedOnlyForServerErrorsAndTimeouts() {
        ReporterWorker worker = new ReporterWorker(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(ListenableWorker.Result.retry(), worker.mapPostError(new WrappedException(http(503)), "7"));
        assertEquals(ListenableWorker.Result.retry(), worker.mapPostError(new WrappedException(new SocketTimeoutException("timeout")), "7"));
        assertEquals(ListenableWorker.Result.failure(new Data.Builder().putInt("ERROR_CODE", 498).putString("ARTICLE_ID", "7").build()),
                worker.mapPostError(new WrappedException(http(498)), "7"));
        assertEquals(ListenableWorker.Result.failure(), worker.mapPostError(new WrappedException(http(404)), "7"));
        assertEquals(ListenableWorker.Result.failure(), worker.mapPostError(new WrappedException(new java.net.ConnectException("refused")), null));
    }

    private static HttpException http(int code) {
        return new HttpException(retrofit2.Response.error(code, ResponseBody.create("", null)));
    }

    /**
     * J33: Publish is disabled on an empty post and the editor closes once a post is published. In the
     * channel's feed one's own post shows its text and a menu: edit reopens the editor on it (PUT
     * article/{id}), delete asks first and then removes it on the server and from the feed. Someone
     * else's post shows no menu.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void ownPostIsEditedThenDeletedFromItsMenu() throws Exception {
        String code = host.server.store().issueCode("u-1001");
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> ((CoreApplication) org.robolectric.RuntimeEnvironment.getApplication()).appComponents.authenticationClient.login(code, cont));
        CoreActivity activity = host.launch();
        online(activity);
        openEditor(activity, 80L);
        assertTrue(!host.shown(EditPostFragment.class).getView().findViewById(R.id.publishButton).isEnabled());
        List<EditText> fields = new ArrayList<>();
        all(activity.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("Cakes in the lobby on Friday");
        host.clickText("Publish");
        await(activity, "POST_ARTICLE");
        assertNull(host.shown(EditPostFragment.class));
        String id = stored(activity, "SELECT id FROM Article WHERE channelId = ? AND content = ?", 80L, "Cakes in the lobby on Friday");

        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(tabs.getMenu().getItem(1).getItemId());
        host.settle(10_000);
        RecyclerView channels = AppHost.findShown(activity.getWindow().getDecorView(), RecyclerView.class);
        channels.scrollToPosition(channels.getAdapter().getItemCount() - 1);
        host.settle(3000);
        host.clickText("Colleague posts");
        assertEquals(View.GONE, menuOf(activity, "Who else cycles to work?").getVisibility());
        choose(menuOf(activity, "Cakes in the lobby on Friday"), 0);
        fields.clear();
        all(activity.getWindow().getDecorView(), EditText.class, fields);
        assertEquals("Cakes in the lobby on Friday", fields.get(0).getText().toString());
        fields.get(0).setText("Cakes in the lobby on Friday at ten");
        host.clickText("Publish");
        await(activity, "POST_ARTICLE");
        assertTrue(host.server.store().requests().contains("PUT /social.example/article/" + id));
        Map<String, Object> edited = (Map<String, Object>) fetch("/platform.service.example/v2/content/article/" + id + "?lang=en").get("article");
        assertEquals("Cakes in the lobby on Friday at ten", edited.get("content"));

        choose(menuOf(activity, "Cakes in the lobby on Friday at ten"), 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("Social wall delete dialog title"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(5000);
        assertTrue(host.server.store().requests().contains("POST /social.newsapp.example/article/" + id + "/delete"));
        try {
            fetch("/platform.service.example/v2/content/article/" + id + "?lang=en");
            throw new AssertionError("article " + id + " still on the server");
        } catch (java.io.FileNotFoundException gone) {
            // 404: the server no longer has the post
        }
        assertTrue(AppHost.visibleTexts(activity).stream().noneMatch(text -> text.startsWith("Cakes in the lobby")));
    }

    /** The menu button of the feed's reporter post cell whose text starts with {@code text}. */
    private static View menuOf(CoreActivity activity, String text) {
        List<TextView> labels = new ArrayList<>();
        all(activity.getWindow().getDecorView(), TextView.class, labels);
        View view = labels.stream().filter(label -> label.getText().toString().startsWith(text)).findFirst().orElseThrow();
        while (!(view.getTag(R.id.dataBinding) instanceof CellFlexReporterpostBinding)) view = (View) view.getParent();
        return ((CellFlexReporterpostBinding) view.getTag(R.id.dataBinding)).menuButton;
    }

    /** Opens the menu of a post and chooses its item of this order. */
    private void choose(View menuButton, int order) {
        menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(order));
        host.settle(10_000);
    }

    private void openEditor(CoreActivity activity, long channelId) throws Exception {
        RootNode root = AgendaSupportKt.loadRootNode(((CoreApplication) activity.getApplication()).appComponents);
        ChannelContext channel = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> root.getNavigation().loadChannelFromDatabase(channelId, cont));
        Bundle bundle = new Bundle();
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(channel.createContext(), null));
        host.nav().navigate(R.id.to_editPostFragment, bundle);
        host.settle(10_000);
    }

    private EditPostViewModel editor(CoreActivity activity) throws Exception {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        while (!(fragment instanceof EditPostFragment)) fragment = fragment.getChildFragmentManager().getFragments().get(0);
        Field field = EditPostFragment.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        return (EditPostViewModel) field.get(fragment);
    }

    private static String stored(CoreActivity activity, String sql, Object... args) {
        CoreDatabase database = ((CoreApplication) activity.getApplication()).appComponents.getDatabase();
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query(sql, args)) {
            assertTrue(sql, cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> fetch(String path) throws Exception {
        try (InputStream in = new URL(host.server.url() + path).openStream()) {
            return (Map<String, Object>) new Moshi.Builder().build().adapter(Object.class).fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static <T extends View> void all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, out);
    }

    // ---- helpers

    /** The device is online: its network has internet and is validated (WorkManager's CONNECTED on API 26+). */
    /** Launches the app online, opens the canteen article and follows its cached-file link to the PDF {@code url}; returns the download's work once finished. */
    private WorkInfo downloadFromTheArticle(String url, String title) throws Exception {
        CoreActivity activity = host.launch();
        online(activity);
        host.clickText("The new canteen opens on Monday");
        WebView article = find(activity.getWindow().getDecorView(), WebView.class);
        Shadows.shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, "o4c-cached-file://?url="
                + URLEncoder.encode(url, "UTF-8") + "&title=" + title + "&extension=pdf");
        return awaitDownload(activity);
    }

    /** Launches the app online and writes a post with an image in channel 80's editor, not yet published. */
    private CoreActivity writeImagePost() throws Exception {
        CoreActivity activity = host.launch();
        online(activity);
        openEditor(activity, 80L);
        File image = new File(activity.getCacheDir(), "media/photo.png");
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image);
        List<EditText> fields = new ArrayList<>();
        all(activity.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("Cakes in the lobby on Friday");
        editor(activity).getPostState().getImagePicker().imageUri.set(Uri.fromFile(image));   // what the gallery picker hands back
        return activity;
    }

    private static void online(CoreActivity activity) {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private WorkInfo awaitDownload(CoreActivity activity) throws Exception {
        return await(activity, "WORK_DOWNLOADS");
    }

    private WorkInfo await(CoreActivity activity, String tag) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            host.settle(1_000);
            List<WorkInfo> infos = WorkManager.getInstance(activity).getWorkInfosByTag(tag).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                host.settle(3_000);
                return infos.get(0);
            }
        }
        throw new AssertionError(tag + " did not finish");
    }

    /**
     * Waits for the POST_ARTICLE work to have run {@code attempts} times and be waiting again (or,
     * with {@code finished}, to have finished), letting the main looper's clock pass for WorkManager's backoff.
     */
    private WorkInfo awaitRun(CoreActivity activity, int attempts, long millis, boolean finished) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (finished) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            host.settle(1_000);
            List<WorkInfo> infos = WorkManager.getInstance(activity).getWorkInfosByTag("POST_ARTICLE").get();
            WorkInfo info = infos.isEmpty() ? null : infos.get(0);
            if (info != null && (finished ? info.getState().isFinished() : info.getRunAttemptCount() >= attempts && info.getState() != WorkInfo.State.RUNNING)) {
                host.settle(3_000);
                return WorkManager.getInstance(activity).getWorkInfosByTag("POST_ARTICLE").get().get(0);
            }
        }
        throw new AssertionError("POST_ARTICLE did not reach run " + attempts + ": " + WorkManager.getInstance(activity).getWorkInfosByTag("POST_ARTICLE").get());
    }

    /** The posted notification with this title. */
    private static Notification notification(CoreActivity activity, String title) {
        for (Notification n : Shadows.shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        throw new AssertionError("no notification titled " + title);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
