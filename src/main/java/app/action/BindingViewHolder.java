package app.action;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.b0_2 implements x.r.u {
    public final T binding;
    public final x.r.w_2 lifecycleRegistry;

    public BindingViewHolder(T binding) {
        super(binding.j_2);
        b0.u.c.i.e(binding, "binding");
        this.binding = binding;
        // Each holder owns its own lifecycle, returned by a() below, separate from the host's
        // lifecycle.
        this.lifecycleRegistry = new x.r.w_2(this);
    }

    @Override
    public x.r.p a() {
        return this.lifecycleRegistry;
    }
}
