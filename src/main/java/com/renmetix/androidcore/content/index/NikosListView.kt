/*
 * A vertical RecyclerView whose rows come from a binding adapter configured by
 * IndexBinderConfigurer. The articles property reads the adapter's current list and writes by
 * submitting a new list.
 */
package com.renmetix.androidcore.content.index

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.BindingListAdapter2
import app.article.ArticleItem
import app.content.index.IndexBinderConfigurer
import app.ui.util.UiHelpers

class NikosListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    private val articleAdapter: BindingListAdapter2<ArticleItem, ViewDataBinding> =
        UiHelpers.createBindingAdapter(IndexBinderConfigurer.INSTANCE)
    private val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    init {
        layoutManager = linearLayoutManager
        adapter = articleAdapter
    }

    /**
     * Keeps no copy of its own: every read and write goes through articleAdapter.
     */
    var articles: List<ArticleItem>
        get() = articleAdapter.getCurrentList()
        set(articles) = articleAdapter.submitList(articles)

    companion object
}
