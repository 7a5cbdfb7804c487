package app.ui.util

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.action.BindingListAdapter2
import app.action.ItemConfig
import app.action.ItemDiffCallback

/**
 * A list adapter set up by [configure]: its binding action binds each item, its item id function
 * gives the view type (the item's layout), and its two comparisons drive the diffing.
 */
@Suppress("UNCHECKED_CAST")
fun <I, B : ViewDataBinding> createBindingAdapter(configure: ItemConfig<I, B>.() -> Unit): BindingListAdapter2<I, B> {
    val config = ItemConfig<I, B>().apply(configure)
    return BindingListAdapter2(
        bindItem = { binding, item, previous -> config.bindingAction.invoke(binding, item, previous as I) },
        itemViewType = { item, position -> config.itemIdFunction.invoke(item, position) },
        diffCallback = ItemDiffCallback(config) as DiffUtil.ItemCallback<I>
    )
}
