/*
 * Shows a grid with a search view and an alphabetic fast scroller. The layout root is returned at
 * once, while a lifecycle-scope coroutine loads the navigation arguments and root node, builds
 * ObvaVexViewModel through a factory and wires the views. The view model's suggestions fill
 * sectionLetters, one optional label per grid position, which both the fast-scroll indicators and
 * the scroll listener read. Scrolling writes the first visible item's letter into searchQuery, and
 * a change of queryText jumps the grid back to the top. The lifecycle callbacks call into the view
 * model only after the coroutine has assigned it.
 */
package com.renmetix.androidcore.content.obvavex

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obvavex.ObvaVexViewModel
import app.obvavex.TypedContextViewModelFactory
import app.agenda.databinding.FragmentPeopleFinderBinding
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ObvaVexFragment : Fragment() {
    lateinit var viewModel: ObvaVexViewModel
    /**
     * Holds the last non-null queryText value and is used only to tell whether a new value differs
     * from it.
     */
    var selectedLetter: String? = null
    /**
     * Indexed by grid position, and a null entry means that position gets neither a fast-scroll
     * indicator nor a searchQuery update.
     */
    var sectionLetters: List<String?> = listOf()
    /**
     * The weak reference does not keep the SearchView from being collected after the view is gone,
     * and it is cleared in onDestroyView.
     */
    var searchViewRef: WeakReference<SearchView>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentPeopleFinderBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_people_finder, container, false
        )

        binding.lifecycleOwner = this.viewLifecycleOwner

        this.lifecycleScope.launch {
            val navDestinationVariables = checkNotNull(
                this@ObvaVexFragment.arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )

            val rootNode = checkNotNull(
                this@ObvaVexFragment.context?.applicationContext?.let {
                    UiHelpers.getAppComponents(it).contentRepository?.loadRootNode()
                }
            )
            // The repository load can outlast the fragment, so views and the view model are only
            // set up while it is still added.
            if (this@ObvaVexFragment.isAdded) {
                val viewModelFactory = TypedContextViewModelFactory(navDestinationVariables, rootNode)
                this@ObvaVexFragment.viewModel = ViewModelProvider(this@ObvaVexFragment, viewModelFactory).get(ObvaVexViewModel::class.java)
                binding.viewModel = viewModel

                try {
                    viewModel.suggestions.observe(this@ObvaVexFragment.viewLifecycleOwner, ViewModelObserver(0, binding))

                    this@ObvaVexFragment.searchViewRef = WeakReference(binding.searchView)

                    binding.fastscroller.setupWithRecyclerView(
                        binding.profilesGrid,
                        SectionLetterProvider()
                    )
                    // With the default scroller turned off, the fast scroller does not move the
                    // grid itself, and the callback below does the scrolling.
                    binding.fastscroller.useDefaultScroller = false
                    binding.fastscroller.itemIndicatorSelectedCallbacks += object : FastScrollerView.ItemIndicatorSelectedCallback {
                        override fun onItemIndicatorSelected(
                            indicator: FastScrollItemIndicator,
                            indicatorCenterY: Int,
                            itemPosition: Int
                        ) {
                            // Worked example: with positions 10 to 21 fully visible, a letter
                            // whose first item is 14 scrolls to 14 + 11 = 25, while a target of 5
                            // is used unchanged.
                            var position = itemPosition

                            val manager = binding.profilesGrid.layoutManager as GridLayoutManager

                            // A target at or below the first visible item is offset by the visible span so it lands at the top
                            val firstPosition = manager.findFirstCompletelyVisibleItemPosition()
                            if (firstPosition <= position) {
                                val lastPosition = manager.findLastCompletelyVisibleItemPosition()
                                val addition = lastPosition - firstPosition
                                position += addition
                            }

                            binding.profilesGrid.stopScroll()
                            binding.profilesGrid.scrollToPosition(position)

                            // Copies the adjusted var so the delayed lambda uses this fixed value.
                            val position_ = position
                            // The same jump is repeated 200 ms later with that position.
                            binding.profilesGrid.postDelayed({
                                binding.profilesGrid.scrollToPosition(position_)
                            }, 200)
                        }
                    }

                    binding.fastscrollerThumb.setupWithFastScroller(binding.fastscroller)

                    binding.profilesGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            val manager = recyclerView.layoutManager as GridLayoutManager

                            val visiblePosition = manager.findFirstVisibleItemPosition()

                            // findFirstVisibleItemPosition returns -1 when nothing is shown, and
                            // the list may be shorter than the adapter, so both cases are skipped.
                            if (visiblePosition >= 0 && visiblePosition < sectionLetters.size) {
                                val sectionLabel = sectionLetters[visiblePosition]
                                if (sectionLabel != null) {
                                    // For example, a label "anna" gives "A", and an empty label
                                    // gives null.
                                    val selectedLetter = sectionLabel.firstOrNull()?.uppercaseChar()?.toString()
                                    // Assigns only on a change of letter, so scrolling within one
                                    // section does not reassign searchQuery on every scroll event.
                                    if (selectedLetter != viewModel.searchQuery.value) {
                                        UiHelpers.assignLiveData(viewModel.searchQuery, selectedLetter)

                                        val nextTarget = manager.findViewByPosition(visiblePosition)
                                        if (nextTarget != null) {
                                            try {
                                                val sectionLetterLabelView = nextTarget.findViewById<TextView>(R.id.sectionLetterLabelView)
                                                if (sectionLetterLabelView.visibility == View.VISIBLE) {
                                                    // Hide the label of the item now on top and show the previously hidden one again
                                                    nextTarget.findViewById<TextView>(R.id.sectionLetterLabelView).visibility = View.GONE

                                                    // pendingId remembers the position whose label was
                                                    // hidden most recently, so that label can be shown
                                                    // again when another item takes the top.
                                                    val pending = viewModel.pendingId
                                                    if (pending != null) {
                                                        // findViewByPosition gives null if that item is no
                                                        // longer laid out, and its label is then left as it
                                                        // is.
                                                        val previousItem = manager.findViewByPosition(pending)
                                                        if (previousItem != null) {
                                                            try {
                                                                val previousSectionLetterLabelView = previousItem.findViewById<TextView>(R.id.sectionLetterLabelView)
                                                                if (previousSectionLetterLabelView.visibility == View.GONE) {
                                                                    previousItem.findViewById<TextView>(R.id.sectionLetterLabelView).visibility = View.VISIBLE
                                                                }
                                                            } catch (_: Throwable) {
                                                            }
                                                        }
                                                    }

                                                    viewModel.pendingId = visiblePosition
                                                }
                                            } catch (_: Throwable) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    })

                    // Observed after the grid is wired, so a query change can scroll profilesGrid
                    // right away.
                    viewModel.queryText.observe(this@ObvaVexFragment.viewLifecycleOwner, ViewModelObserver(1, binding))
                } catch (thr: Throwable) {
                    Log.e("ObvaVexFragment", "Error onCreateView", thr)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the weak reference, so onStart finds no SearchView until a new one is stored.
        searchViewRef?.clear()
        if (this::viewModel.isInitialized)
            viewModel.releaseResults()
    }

    override fun onResume() {
        super.onResume()

        if (this::viewModel.isInitialized)
            // Skipped on the first resume if the coroutine has not yet assigned the view model.
            viewModel.loadContent()
    }

    override fun onStart() {
        super.onStart()

        if (this::viewModel.isInitialized)
            viewModel.bindCoreData()

        // Removes focus from the search view each time the fragment starts, if one is still
        // referenced.
        searchViewRef?.get()?.clearFocus()
    }

    private inner class SectionLetterProvider : (Int) -> FastScrollItemIndicator? {
        override fun invoke(position: Int): FastScrollItemIndicator? {
            // Positions past the end of sectionLetters, and null entries, yield no indicator.
            return if (position < sectionLetters.size) {
                sectionLetters[position]?.let {
                    // The indicator text is the label's first character in upper case, so "bob"
                    // shows "B".
                    val v = it.firstOrNull()?.uppercaseChar()
                    FastScrollItemIndicator.Text(
                        v.toString()
                    )
                }
            } else null
        }
    }

    // kind 0 receives the section letters, kind 1 the query text
    private inner class ViewModelObserver<T>(private val kind: Int, private val binding: FragmentPeopleFinderBinding) : Observer<T> {
        override fun onChanged(t: T) {
            if (kind == 0) {
                // Replaces the whole list, and the indicator provider and scroll listener read the
                // new one on their next call.
                this@ObvaVexFragment.sectionLetters = t as List<String?>
            } else {
                val letter = t as String?
                if (letter != null) {
                    val prevLetter = this@ObvaVexFragment.selectedLetter
                    // For example, going from "A" to "B" scrolls to the top, while the first
                    // value, a repeated value and null do not scroll.
                    if (prevLetter != null && prevLetter != letter) {
                        binding.profilesGrid.scrollToPosition(0)
                    }

                    this@ObvaVexFragment.selectedLetter = letter
                }
            }
        }
    }
}
