// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates binding layouts and hands back their binding objects, found through the mapper. */
public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * Inflates the layout and returns its binding. With attachToParent, the views the layout added
     * to parent are bound.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        boolean boundFromParent = parent != null && attachToParent;
        int childrenBefore = boundFromParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (boundFromParent) {
            return bindAddedViews(null, parent, childrenBefore, layoutId);
        }
        return bind(null, view, layoutId);
    }

    /** Sets the activity's content to the layout and returns its binding. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindAddedViews(null, content, 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding binding = MAPPER.getDataBinder(component, root, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("no binding class is mapped for layout " + layoutName(root, layoutId));
        }
        return (T) binding;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindAddedViews(DataBindingComponent component,
            ViewGroup parent, int start, int layoutId) {
        int end = parent.getChildCount();
        if (end - start == 1) {
            return bind(component, parent.getChildAt(end - 1), layoutId);
        }
        View[] roots = new View[end - start];
        for (int i = start; i < end; i++) {
            roots[i - start] = parent.getChildAt(i);
        }
        ViewDataBinding binding = MAPPER.getDataBinder(component, roots, layoutId);
        if (binding == null) {
            throw new IllegalArgumentException("no binding class is mapped for layout " + layoutName(parent, layoutId));
        }
        return (T) binding;
    }

    private static String layoutName(View view, int layoutId) {
        try {
            return view.getResources().getResourceName(layoutId);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(layoutId);
        }
    }
}
