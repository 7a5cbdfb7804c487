/*
 * Paged RecyclerView adapter that inflates each row with data binding, using the value from
 * itemViewType as the layout to inflate, and fills it through bindItem with the row's item and the
 * item one position above it. Each holder is the lifecycle owner of its binding, started while
 * attached and destroyed while detached. Binding updates that arrive outside a layout pass are
 * cancelled by a rebind callback and replayed as a change notification carrying a private marker
 * payload, so the pending bindings run inside RecyclerView's own bind step.
 */
package app.action

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmetix.androidcore.android.CircularImageView
import com.renmetix.uprevent.R

/**
 * Diffs between submitted paged lists are computed on AsyncTask.THREAD_POOL_EXECUTOR instead of
 * the differ's default background executor.
 */
class BindingListAdapter<I: Any, B: ViewDataBinding>(
    private val bindItem: (B, I?, I?) -> Unit,
    private val itemViewType: (I, Int) -> Int,
    diffCallback: DiffUtil.ItemCallback<I>
) : PagedListAdapter<I, BindingViewHolder<B>>(
    AsyncDifferConfig.Builder(diffCallback)
        .setBackgroundThreadExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        .build()
) {
    /**
     * Set only between attach and detach; while it is null, onPreBind cancels every rebind and
     * onCanceled schedules nothing, so those updates are dropped.
     */
    private var recyclerView: RecyclerView? = null

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int {
        // Throws if no list has been submitted; the returned value is inflated as a layout in
        // onCreateViewHolder. A paging placeholder (null) takes the layout of a loaded item.
        val list = currentList!!
        return itemViewType((list[position] ?: list.first { it != null }) as I, position)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<B>,
        position: Int,
        payloads: List<Any?>
    ) {
        // A full rebind runs when there are no payloads or when any payload other than the marker
        // is present; only marker-only notifications skip bindItem.
        if (payloads.isNotEmpty() && payloads.all { it == payloadMarker }) {
            // avoid any other processing when payloads==marker
            holder.binding.executePendingBindings()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> {
        val inflater = LayoutInflater.from(parent.context)
        // viewType here is the layout resource id returned by itemViewType.
        val binding = DataBindingUtil.inflate<B>(inflater, viewType, parent, false)
        binding.addOnRebindCallback(BindingCallback())
        val holder = BindingViewHolder(binding)
        binding.lifecycleOwner = holder
        return holder
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<B>) {
        super.onViewAttachedToWindow(holder)
        holder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
        holder.binding.lifecycleOwner = holder
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<B>) {
        super.onViewDetachedFromWindow(holder)
        // While detached the registry is DESTROYED and the binding has no owner, so LiveData
        // expressions in the layout stop observing until the view is attached again.
        holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        holder.binding.lifecycleOwner = null
    }

    override fun onViewRecycled(holder: BindingViewHolder<B>) {
        // Cancels pending Glide loads on the two known image ids, so a late result cannot land in
        // a view now showing another item, and drops the transition name that row was given.
        val circularImageView = holder.itemView.findViewById<CircularImageView>(R.id.circularImageView)
        if (circularImageView != null){
            Glide.with(circularImageView.context).clear(circularImageView)
            circularImageView.transitionName = null
        }

        val mediaItemView = holder.itemView.findViewById<ImageView>(R.id.mediaItemView)
        if (mediaItemView != null){
            Glide.with(mediaItemView.context).clear(mediaItemView)
            mediaItemView.transitionName = null
        }
    }

    @CallSuper
    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        val frontItem = getItem(position)
        // A null placeholder skips binding, so the row keeps whatever it showed before.
        if (frontItem != null){
            // The previous item is passed along for comparison
            val backItem = if (position > 0) { getItem(position - 1) } else { null }
            bindItem(holder.binding, frontItem, backItem)
            holder.binding.executePendingBindings()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private inner class BindingCallback<T: ViewDataBinding>: OnRebindCallback<T>() {
        override fun onPreBind(binding: T): Boolean {
            // Returning false cancels the rebind; it only proceeds when RecyclerView is already
            // inside a layout pass, where binding directly is allowed.
            return recyclerView?.isComputingLayout ?: false
        }

        override fun onCanceled(binding: T) {
            recyclerView?.apply {
                if (isComputingLayout) { return } // we don't process, which is similar to it not binding

                // let's figure out which position binding belonged to
                val holder = findContainingViewHolder(binding.root)
                val position = holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION

                if (position != RecyclerView.NO_POSITION) { // works as a signal that data is invalid
                    // Marking the row changed with the marker makes RecyclerView call
                    // onBindViewHolder with that payload during its next layout, which then only
                    // runs executePendingBindings.
                    notifyItemRangeChanged(position, 1, payloadMarker)
                }
            }
        }
    }

    companion object {
        /**
         * A bare Any compares by identity, so no payload from elsewhere can equal it.
         */
        private val payloadMarker = Any()
    }
}
