package app.action;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class WindowSizeTracker {
    public final x.r.e0_2<WindowSize> sizeBus;

    public WindowSizeTracker(x.r.e0_2<WindowSize> bus) {
        b0.u.c.i.e(bus, "bus");
        this.sizeBus = bus;
    }

    // Publishes the physical display size, in inches, rounded to whole numbers
    public final void publishWindowSize(Activity activity) {
        Resources resources = activity.getResources();
        b0.u.c.i.d(resources, "activity.resources");
        DisplayMetrics display = resources.getDisplayMetrics();
        float dpi_x = display.xdpi;
        // Separate x and y densities are used because a display's dpi can differ per axis.
        float dpi_y = display.ydpi;
        // Pixels divided by dpi gives inches, e.g. 1080 px at 420 dpi is about 2.57.
        int xDp = e.e.a.c.a.q1(display.widthPixels / dpi_x);
        int yDp = e.e.a.c.a.q1(display.heightPixels / dpi_y);
        this.sizeBus.k(new WindowSize(xDp, yDp));
    }
}
