package com.renmetix.androidcore.content.tabs

import app.agenda.ViewContext
import app.badge.Tab

/** An activity with bottom tabs that the router can switch and search. */
interface TabNavigation {
    /** Shows tab [index]. */
    fun selectTab(index: Int)

    /** The index of the tab that shows [context], or null. */
    fun findTabIndex(context: ViewContext): Int?

    /** The tab that shows [context], or null. */
    fun findTab(context: ViewContext): Tab?
}
