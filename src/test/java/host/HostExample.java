package host;

import com.renmetix.androidcore.CoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The start command's host example (README): starts the stand-in server, launches CoreApplication and
 * CoreActivity under Robolectric, prints the visible texts and writes target/screenshot.png.
 * Not a test: surefire runs it only when named (-Dtest=HostExample).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        try {
            CoreActivity activity = host.launch();
            System.out.println("== requests: " + host.server.store().requests());
            System.out.println("== screen texts ==");
            for (String text : AppHost.visibleTexts(activity)) System.out.println(text);
            File shot = new File("target/screenshot.png");
            AppHost.screenshot(activity, shot);
            System.out.println("== screenshot: " + shot.getAbsolutePath());
        } finally {
            host.stop();
        }
    }
}
