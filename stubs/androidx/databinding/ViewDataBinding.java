// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the binding classes. A subclass keeps its own dirty flags; this class schedules the
 * passes that run its executeBindings, watches the LiveData and Observable values the subclass
 * registers (local fields) and maps the views of an inflated layout into an array.
 *
 * <p>The contract with the binding classes: the constructor takes the root view and the number
 * of local fields; mapBindings fills slot N from the view tagged {@code binding_N} (the root is
 * tagged {@code layout/<name>_0}, slot 0), from the ids in viewsWithIds, and from included
 * layouts; a change to a registered value calls onFieldChange and, when that returns true,
 * requestRebind.
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final FieldListener[] fieldListeners;
    private final List<OnRebindCallback<? super ViewDataBinding>> rebindCallbacks = new ArrayList<>();
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    private boolean pendingRebind;
    private boolean executing;
    private boolean registering;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver startObserver;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    // ---- what the subclass writes ----

    /** Writes the views from the variables and registered values whose dirty flags are set. */
    protected abstract void executeBindings();

    /** Marks every binding of the layout dirty and requests a pass. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /** Sets the variable with this id (a BR id); false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** A registered value changed; true when the change needs a pass. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    // ---- public API ----

    public View getRoot() {
        return root;
    }

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (containingBinding != null && !containingBinding.executing) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    public void addOnRebindCallback(OnRebindCallback<? super ViewDataBinding> listener) {
        synchronized (rebindCallbacks) {
            rebindCallbacks.add(listener);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Registered LiveData values are observed with this owner (none are observed without one).
     * Passes are only scheduled while the owner is at least started, and run on ON_START.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            if (startObserver == null) {
                startObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            owner.getLifecycle().addObserver(startObserver);
        }
        for (FieldListener listener : fieldListeners) {
            if (listener != null) {
                listener.setLifecycleOwner(owner);
            }
        }
    }

    // ---- for the binding classes ----

    /** Schedules one pass on the main looper; a binding inside another asks the outer one. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Runs on ON_START instead.
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN.post(rebindRunnable);
    }

    /** Keeps this binding on its root view (tag R.id.dataBinding). */
    protected void setRootTag(View view) {
        view.setTag(com.renmetix.uprevent.R.id.dataBinding, this);
    }

    /** Makes the binding of an included layout part of this one: its rebinds become this one's. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.containingBinding = this;
        }
    }

    /** Watches a LiveData as local field localFieldId (null stops watching); true if it changed. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        registering = true;
        try {
            return updateField(localFieldId, observable);
        } finally {
            registering = false;
        }
    }

    /** Watches an Observable as local field localFieldId (null stops watching); true if it changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateField(localFieldId, observable);
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    /** Runs the pending bindings of an included binding as part of its outer binding's pass. */
    public static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    /**
     * Walks the view tree from root and returns the views (and the bindings of included layouts)
     * by slot: the root tagged {@code layout/<name>_N} goes to slot N, a view tagged
     * {@code binding_N} to slot N, an untagged view whose id viewsWithIds holds to that slot.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** The layouts included in a binding layout, grouped by the slot of the view that holds them. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** The view in slot index holds includes of these layout names, bound into these slots. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    // ---- internals ----

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            List<OnRebindCallback<? super ViewDataBinding>> callbacks;
            synchronized (rebindCallbacks) {
                callbacks = new ArrayList<>(rebindCallbacks);
            }
            boolean halted = false;
            for (OnRebindCallback<? super ViewDataBinding> callback : callbacks) {
                if (!callback.onPreBind(this)) {
                    halted = true;
                }
            }
            if (halted) {
                for (OnRebindCallback<? super ViewDataBinding> callback : callbacks) {
                    callback.onCanceled(this);
                }
                return;
            }
            executeBindings();
            for (OnRebindCallback<? super ViewDataBinding> callback : callbacks) {
                callback.onBound(this);
            }
        } finally {
            executing = false;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (registering) {
            // LiveData.observe hands over the current value at once; the pass reads it itself.
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    private boolean updateField(int localFieldId, Object target) {
        FieldListener current = fieldListeners[localFieldId];
        if (target == null) {
            if (current == null) {
                return false;
            }
            current.stop();
            fieldListeners[localFieldId] = null;
            return true;
        }
        if (current != null) {
            if (current.target == target) {
                return false;
            }
            current.stop();
        }
        FieldListener listener = target instanceof LiveData
                ? new LiveDataListener(localFieldId, (LiveData<?>) target)
                : new ObservableListener(localFieldId, (Observable) target);
        fieldListeners[localFieldId] = listener;
        listener.start(lifecycleOwner);
        return true;
    }

    private abstract static class FieldListener {
        final int localFieldId;
        final Object target;

        FieldListener(int localFieldId, Object target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        abstract void start(LifecycleOwner owner);

        abstract void stop();

        void setLifecycleOwner(LifecycleOwner owner) {
        }
    }

    private final class LiveDataListener extends FieldListener implements Observer<Object> {
        private final LiveData<?> liveData;
        private LifecycleOwner observedWith;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            super(localFieldId, liveData);
            this.liveData = liveData;
        }

        @Override
        void start(LifecycleOwner owner) {
            observedWith = owner;
            if (owner != null) {
                liveData.observe(owner, this);
            }
        }

        @Override
        void stop() {
            liveData.removeObserver(this);
            observedWith = null;
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            if (owner != observedWith) {
                stop();
                start(owner);
            }
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, liveData, 0);
        }
    }

    private final class ObservableListener extends FieldListener {
        private final Observable observable;
        private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                handleFieldChange(localFieldId, sender, propertyId);
            }
        };

        ObservableListener(int localFieldId, Observable observable) {
            super(localFieldId, observable);
            this.observable = observable;
        }

        @Override
        void start(LifecycleOwner owner) {
            observable.addOnPropertyChangedCallback(callback);
        }

        @Override
        void stop() {
            observable.removeOnPropertyChangedCallback(callback);
        }
    }

    private static void mapView(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (tag != null && isRoot && tag.startsWith("layout")) {
            index = parseIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = parseIndex(tag, "binding_".length());
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = null;
        int[] includedIndexes = null;
        int[] includedLayoutIds = null;
        if (includes != null && index >= 0 && index < includes.layouts.length) {
            includedLayouts = includes.layouts[index];
            includedIndexes = includes.indexes[index];
            includedLayoutIds = includes.layoutIds[index];
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includedLayouts == null ? -1 : findInclude(child, includedLayouts);
            if (include >= 0) {
                int slot = includedIndexes[include];
                if (bindings[slot] == null) {
                    bindings[slot] = DataBindingUtil.bind(component, child, includedLayoutIds[include]);
                }
            } else {
                mapView(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The position in layouts of the layout whose root child is (tag {@code layout/<name>_0}), or -1. */
    private static int findInclude(View child, String[] layouts) {
        Object tagObject = child.getTag();
        if (!(tagObject instanceof String)) {
            return -1;
        }
        String tag = (String) tagObject;
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        if (!tag.startsWith("layout") || slash < 0 || underscore <= slash) {
            return -1;
        }
        String name = tag.substring(slash + 1, underscore);
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
