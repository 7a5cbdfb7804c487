/*
 * Shows a list in a RecyclerView through data-binding layouts, with the list diffed off the main
 * thread. Lists enter through submitList into an AsyncListDiffer, whose results notify this
 * adapter. Each row's layout comes from itemViewType, and bindItem fills the binding with the item
 * and the item above it. Each holder is its binding's lifecycle owner, started while attached and
 * destroyed when detached. Binding changes outside a layout pass are cancelled and come back as a
 * change notification carrying a private payload.
 */
package app.action

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class BindingListAdapter2<I, B: ViewDataBinding>(
    private val bindItem: (binding: B, item: I, prevItem: I?) -> Unit,
    private val itemViewType: (item: I, position: Int) -> Int,
    diffCallback: DiffUtil.ItemCallback<I>
) : RecyclerView.Adapter<BindingViewHolder<B>>() {
    companion object {
        /**
         * Matched by identity only; a bind whose payloads are all this object only flushes pending
         * binding changes.
         */
        private val changePayload = Object()
    }

    /**
     * While this is null, onPreBind cancels every rebind and onCanceled ignores it.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Diffs run on AsyncTask's thread pool, and the results arrive as insert, remove, move and
     * change calls on this adapter.
     */
    private val differ = AsyncListDiffer<I>(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(diffCallback)
            .setBackgroundThreadExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            .build())

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        // The returned value is also the layout resource that onCreateViewHolder inflates.
        return itemViewType(differ.currentList[position], position)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<B>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only rebind callbacks pending: run the binding's pending changes instead of a full bind
        if (payloads.isNotEmpty() && payloads.all { it === changePayload }) {
            holder.binding.executePendingBindings()
        }
        else {
            // Empty or mixed payloads, such as [changePayload, other], take the full bind.
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> {
        val binding = DataBindingUtil.inflate<B>(
            LayoutInflater.from(parent.context),
            viewType, parent, false
        )
        binding.addOnRebindCallback(RebindCallback())
        val holder = BindingViewHolder(binding)
        binding.lifecycleOwner = holder
        return holder
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<B>) {
        holder.lifecycleRegistry.markState(Lifecycle.State.STARTED)
        // Restores the owner that onViewDetachedFromWindow cleared.
        holder.binding.lifecycleOwner = holder
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<B>) {
        holder.lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        holder.binding.lifecycleOwner = null
    }

    override fun onViewRecycled(holder: BindingViewHolder<B>) {

    }

    /**
     * Returns a copy, so later submits do not change the caller's list.
     */
    fun getCurrentList() = differ.currentList.toList()

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        // The previous item is the one above in the current list: null at position 0, the item at
        // 2 for position 3.
        bindItem(holder.binding,
            differ.currentList[position],
            if (position > 0) differ.currentList[position - 1] else null)
        holder.binding.executePendingBindings()
    }

    fun submitList(list: List<I>?) {
        differ.submitList(list)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    inner class RebindCallback<T : ViewDataBinding> : OnRebindCallback<T>() {
        override fun onPreBind(binding: T): Boolean {
            // True lets the rebind run at once, but only inside a layout pass; false cancels it
            // and leads to onCanceled.
            return recyclerView?.isComputingLayout ?: false
        }

        override fun onCanceled(binding: T) {
            // RecyclerView rejects change notifications during a layout pass, so notifying waits
            // until it is attached and not computing layout.
            if (recyclerView?.let { it.isComputingLayout == false } == true) {
                val position =
                    recyclerView
                        ?.let { it.findContainingViewHolder(binding.root)?.bindingAdapterPosition } ?: -1
                if (position != RecyclerView.NO_POSITION) {
                    // This payload routes the bind to the branch that only calls
                    // executePendingBindings.
                    notifyItemRangeChanged(position, 1, changePayload)
                }
            }
        }
    }
}
