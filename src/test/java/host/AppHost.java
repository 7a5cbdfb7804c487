package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.Glide;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.CoreApplication;
import com.renmetix.androidcore.engine.database.CoreDatabase;

import standin.server.StandInServer;

/**
 * The host's part of a run: the stand-in server, service.url pointed at it, CoreActivity launched
 * under Robolectric, the main looper run until the screen settles, and what the screen shows.
 */
public final class AppHost {
    public final StandInServer server;
    public ActivityController<CoreActivity> controller;

    public AppHost() {
        server = StandInServer.start(0);
        System.setProperty("service.url", server.url());
    }

    public CoreActivity launch() {
        controller = Robolectric.buildActivity(CoreActivity.class).setup();
        // The app's start, its first full refresh included, ends before the screen counts as settled.
        ObservableBoolean starting = ((CoreApplication) controller.get().getApplication()).appComponents.appModel.getRefreshingState();
        settleUntil(() -> !starting.get(), 20_000);
        settle(20_000);
        return controller.get();
    }

    /** Runs the main looper while background work (HTTP, database) goes on, until the texts and requests stop changing. */
    public void settle(long maxMillis) {
        long start = System.currentTimeMillis();
        long lastChange = start;
        List<String> last = null;
        while (System.currentTimeMillis() - start < maxMillis) {
            ShadowLooper.idleMainLooper();
            List<String> now = new ArrayList<>(controller == null ? List.of() : visibleTexts(controller.get()));
            now.add("requests: " + server.store().requests().size());
            if (!now.equals(last)) {
                last = now;
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange > 2_000) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the main looper until {@code done} holds (what the app does in the background has happened), at most maxMillis. */
    public void settleUntil(BooleanSupplier done, long maxMillis) {
        long start = System.currentTimeMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() - start < maxMillis) settle(250);
    }

    /**
     * Ends the run. The database and Glide (whose picture loads send the signed-in user's token) are process
     * singletons: the next test's application opens its own, with no data of this test's user left.
     */
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("service.url");
        ((CoreApplication) RuntimeEnvironment.getApplication()).appComponents.getDatabase().close();
        CoreDatabase.Companion.setInstance(null);
        Glide.tearDown();
    }

    /** The NavController of the innermost shown nav host (the open tab's graph once the content screen shows). */
    public NavController nav() {
        NavHostFragment host = null;
        for (Fragment f : ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) host = innermost((NavHostFragment) f);
        }
        return host.getNavController();
    }

    private static NavHostFragment innermost(NavHostFragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                for (Fragment g : f.getChildFragmentManager().getFragments()) {
                    if (g instanceof NavHostFragment && g.isVisible()) return innermost((NavHostFragment) g);
                }
            }
        }
        return host;
    }

    /** The shown fragment of the given class, looked for through the child fragment managers; null if none is shown. */
    public <T extends Fragment> T shown(Class<T> type) {
        return shown(((FragmentActivity) controller.get()).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return type.cast(fragment);
            T found = shown(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first shown view of the given class in {@code view}'s tree; null if none. */
    public static <T extends View> T findShown(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown view whose text is {@code text} (or its nearest clickable parent), then settles. */
    public void clickText(String text) {
        View view = findText(controller.get().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no shown view with text " + text + " in " + visibleTexts(controller.get()));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle(10_000);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of every shown TextView, in screen order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
