package app.action;

import androidx.recyclerview.widget.RecyclerView;

import b0.u.c.i;

import java.util.List;

/**
 * DelegatingAdapter forwards every adapter call to the wrapped adapter
 *
 * @param original RecyclerView Adapter that is wrapped
 */
public abstract class DelegatingAdapter extends RecyclerView.e_2<RecyclerView.b0_2> {
    /**
     * Every call is forwarded here. Subclasses override single methods to change behaviour, and
     * the rest stay with the wrapped adapter.
     */
    public final RecyclerView.e_2<RecyclerView.b0_2> delegate;

    public DelegatingAdapter(final RecyclerView.e_2<RecyclerView.b0_2> original) {
        i.e(original, "original");
        this.delegate = original;
    }

    @Override
    public int a() {
        return this.delegate.a();
    }

    @Override
    public long b(final int position) {
        return this.delegate.b(position);
    }

    @Override
    public int c(final int position) {
        return this.delegate.c(position);
    }

    @Override
    public void d(final RecyclerView recyclerView) {
        i.e(recyclerView, "recyclerView");
        this.delegate.d(recyclerView);
    }

    @Override
    public void e(final RecyclerView.b0_2 holder, final int position) {
        // Null holders and payloads fail these checks before any forwarding.
        i.e((Object)holder, "holder");
        this.delegate.e(holder, position);
    }

    @Override
    public boolean equals(final Object other) {
        // The wrapper equals whatever its delegate equals. Two wrappers of the same delegate are
        // equal only if the delegate's equals says so.
        return i.a((Object)this.delegate, other);
    }

    @Override
    public void f(final RecyclerView.b0_2 holder, final int position, final List<Object> payloads) {
        i.e((Object)holder, "holder");
        i.e((Object)payloads, "payloads");
        this.delegate.f(holder, position, payloads);
    }

    @Override
    public void h(final RecyclerView recyclerView) {
        i.e(recyclerView, "recyclerView");
        this.delegate.h(recyclerView);
    }

    @Override
    public int hashCode() {
        // Hashes like the delegate, so a wrapper and its delegate share a hash bucket.
        return this.delegate.hashCode();
    }

    @Override
    public boolean i(final RecyclerView.b0_2 holder) {
        i.e((Object)holder, "holder");
        return this.delegate.i(holder);
    }

    @Override
    public void j(final RecyclerView.b0_2 holder) {
        i.e((Object)holder, "holder");
        this.delegate.j(holder);
    }

    @Override
    public void k(final RecyclerView.b0_2 holder) {
        i.e((Object)holder, "holder");
        this.delegate.k(holder);
    }

    @Override
    public void l(final RecyclerView.b0_2 holder) {
        i.e((Object)holder, "holder");
        this.delegate.l(holder);
    }

    @Override
    public void m(final RecyclerView.g observer) {
        i.e(observer, "observer");
        this.delegate.m(observer);
    }

    @Override
    public void n(final RecyclerView.g observer) {
        i.e(observer, "observer");
        this.delegate.n(observer);
    }

    @Override
    public String toString() {
        // Shows the delegate's text, not the wrapper's.
        return this.delegate.toString();
    }
}
