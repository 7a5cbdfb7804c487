/*
 * Wraps another RecyclerView adapter and forwards each overridden call to it, including
 * data-observer registration. Because observers register on the delegate, change notifications
 * must be raised on the delegate; the wrapper's own observable stays empty. The class is abstract
 * because onCreateViewHolder is not forwarded, so each subclass must create its own view holders.
 */
package app.action;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * DelegatingAdapter forwards every adapter call to the wrapped adapter
 *
 * @param original RecyclerView Adapter that is wrapped
 */
public abstract class DelegatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter; fixed at construction and never null.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> delegate;

    public DelegatingAdapter(final RecyclerView.Adapter<RecyclerView.ViewHolder> original) {
        // Rejects a null adapter at once, so no forwarded call can meet a null delegate.
        Intrinsics.checkNotNullParameter(original, "original");
        this.delegate = original;
    }

    @Override
    public int getItemCount() {
        return this.delegate.getItemCount();
    }

    @Override
    public long getItemId(final int position) {
        return this.delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(final int position) {
        return this.delegate.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        this.delegate.onBindViewHolder(holder, position);
    }

    @Override
    public boolean equals(final Object other) {
        // Compares the delegate with other. A wrapper therefore equals the adapter it wraps, and
        // two wrappers of one adapter are equal only if that adapter's equals accepts the other
        // wrapper.
        return Intrinsics.areEqual((Object)this.delegate, other);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List<Object> payloads) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        Intrinsics.checkNotNullParameter((Object)payloads, "payloads");
        this.delegate.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.delegate.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int hashCode() {
        // Uses the delegate's hash, which stays consistent with equals when it is compared against
        // the delegate.
        return this.delegate.hashCode();
    }

    @Override
    public boolean onFailedToRecycleView(final RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        return this.delegate.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        this.delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        this.delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter((Object)holder, "holder");
        this.delegate.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // The RecyclerView's observer is attached to the delegate, so notify calls made on the
        // delegate reach the list directly.
        this.delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.delegate.unregisterAdapterDataObserver(observer);
    }

    @Override
    public String toString() {
        // Prints as the delegate, which can make log output look like the inner adapter.
        return this.delegate.toString();
    }
}
