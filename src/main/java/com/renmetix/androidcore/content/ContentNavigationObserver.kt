package com.renmetix.androidcore.content

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.renmetix.uprevent.R
import com.renmetix.androidcore.content.ContentNavigation
import app.agenda.databinding.FragmentContentBinding

/**
 * The observer for the Content Navigation.
 *
 * The class ContentNavigationObserver is a type of Observer that observes the tab navigation
 * of the ContentFragment.
 *
 * @param binding The data binding for the content layout.
 * @constructor Creates a new instance of ContentNavigationObserver with the provided binding.
 */
class ContentNavigationObserver(private val binding: FragmentContentBinding) : Observer<ContentNavigation> {
    override fun onChanged(value: ContentNavigation) {
        // Stores the latest navigation as a tag on content_container, so views under it can read
        // it. Throws if the layout has no content_container.
        binding.root.findViewById<ViewGroup>(R.id.content_container)
                .setTag(R.id.content_container_navigation, value)
    }
}
