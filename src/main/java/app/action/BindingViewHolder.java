/*
 * Holds a data binding for a RecyclerView row, using the binding's root view as the item view. It
 * is its own LifecycleOwner through a private registry, so the binding can observe LiveData scoped
 * to the row; nothing in this class moves the registry's state, so whoever owns the holder must.
 */
package app.action;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder implements androidx.lifecycle.LifecycleOwner {
    public final T binding;
    public final androidx.lifecycle.LifecycleRegistry lifecycleRegistry;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        this.lifecycleRegistry = new androidx.lifecycle.LifecycleRegistry(this);
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
