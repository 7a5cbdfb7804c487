package com.renmetix.androidcore.engine.table

import androidx.databinding.ViewDataBinding
import app.action.BindingListAdapter2

/** The rows the adapter shows now. */
internal val <I, B : ViewDataBinding> BindingListAdapter2<I, B>.currentList: List<I>
    get() = getCurrentList()
