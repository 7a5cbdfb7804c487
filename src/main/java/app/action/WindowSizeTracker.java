/*
 * Publishes the display's size into a LiveData bus given at construction. Each publishWindowSize
 * call reads the activity's current display metrics and sets a new WindowSize, so it must run on
 * the main thread, as MutableLiveData.setValue requires.
 */
package app.action;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class WindowSizeTracker {
    public final androidx.lifecycle.MutableLiveData<WindowSize> sizeBus;

    public WindowSizeTracker(androidx.lifecycle.MutableLiveData<WindowSize> bus) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bus, "bus");
        this.sizeBus = bus;
    }

    // Publishes the physical display size, in inches, rounded to whole numbers
    public final void publishWindowSize(Activity activity) {
        Resources resources = activity.getResources();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "activity.resources");
        DisplayMetrics display = resources.getDisplayMetrics();
        float dpi_x = display.xdpi;
        float dpi_y = display.ydpi;
        // Example: 1080 pixels at 403 dpi is about 2.68 inches, which rounds to 3.
        int xDp = kotlin.math.MathKt.roundToInt(display.widthPixels / dpi_x);
        int yDp = kotlin.math.MathKt.roundToInt(display.heightPixels / dpi_y);
        this.sizeBus.setValue(new WindowSize(xDp, yDp));
    }
}
