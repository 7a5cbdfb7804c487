package com.renmetix.androidcore.content.tabs

import androidx.fragment.app.FragmentActivity
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.agenda.ViewContext
import app.badge.Tab
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmetix.androidcore.content.ContentFragment
import com.renmetix.uprevent.R

/** The content screen's bottom tabs, as the activity's [TabNavigation] reaches them. */
internal object ContentTabs {

    /** The tabs the content screen shows; empty while it is not shown. */
    fun tabs(activity: FragmentActivity): List<Tab> {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) ?: return emptyList()
        val content = host.childFragmentManager.fragments.firstOrNull { it is ContentFragment } as ContentFragment?
        return content?.let { ContentFragment.getViewModel(it).tabs.value }.orEmpty()
    }

    /** Selects the tab at [index] (menu item content_navigation_<index>), if it exists. */
    fun select(activity: FragmentActivity, index: Int) {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation) ?: return
        if (index < tabs(activity).size) {
            bar.selectedItemId = activity.resources.getIdentifier("content_navigation_$index", "id", activity.packageName)
        }
    }

    /** The index of the last tab showing [context]: the same article (id and source) or channel (id and category). */
    fun indexOf(activity: FragmentActivity, context: ViewContext): Int? =
        tabs(activity).indexOfLast { shows(it.context, context) }.takeIf { it >= 0 }

    private fun shows(tab: ViewContext, target: ViewContext): Boolean = when (target) {
        is ArticleContext -> tab is ArticleContext && tab.article.id == target.article.id &&
            tab.article.sourceId == target.article.sourceId
        is ChannelContext -> tab is ChannelContext && tab.channel.id == target.channel.id &&
            tab.channel.category == target.channel.category
        else -> false
    }
}
