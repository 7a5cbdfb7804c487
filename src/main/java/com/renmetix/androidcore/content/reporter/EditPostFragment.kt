/*
 * Hosts the post editor. A coroutine started from onCreateView builds EditPostViewModel through
 * SavedStateArticleFactory, with this fragment as the saved state owner, and binds it to the
 * layout. The view model's listeners are attached on each resume and detached when the view is
 * destroyed. When instance state is saved, the current title, content, chosen media, selected
 * source and content flag are copied into the post's savedState under the companion keys.
 */
package com.renmetix.androidcore.content.reporter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agenda.databinding.FragmentEditPostBinding
import app.channel.model.Source
import app.reporter.edit.EditPostViewModel
import app.reporter.edit.SavedStateArticleFactory
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class EditPostFragment : Fragment() {

    private var viewModel: EditPostViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentEditPostBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            val navDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>(NAV_DESTINATION_VARIABLES)
            )
            val appContext = context?.applicationContext

            // If there is no context or no root node, checkNotNull throws and the coroutine ends
            // before any view model exists.
            val rootPlugin = checkNotNull(
                appContext?.let { UiHelpers.getAppComponents(it).rootNode?.load() }
            )
            if (isAdded) {
                val factory = SavedStateArticleFactory(this@EditPostFragment, null, navDestinationVariables, rootPlugin)
                viewModel = ViewModelProvider(
                    this@EditPostFragment,
                    factory
                )[EditPostViewModel::class.java]
                binding.viewModel = viewModel

                try {
                    // viewModel was assigned just above, so the assertion holds; observing through
                    // the view lifecycle keeps isPublishing active while the view exists.
                    viewModel!!.isPublishing.observe(viewLifecycleOwner, BooleanObserver)
                } catch (e: Throwable) {
                    Log.e(TAG, "onCreateView", e)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Null until the coroutine has created the view model, in which case nothing is detached.
        viewModel?.detachListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is saved before the coroutine has created the view model.
        val viewModel = viewModel ?: return
        val postState = viewModel.postState
        with(postState.savedState) {
            postState.titleField?.let { set(TITLE_TEXT, it.titleData.value) }
            postState.contentField?.let { set(CONTENT_TEXT, it.titleData.value) }
            // The image URI takes precedence. The video URI is written under the same key only
            // when no image URI is set, and if neither is set both keys are left untouched.
            postState.imagePicker?.let { pickPublishUri ->
                pickPublishUri.imageUri.value?.let { publishUri ->
                    set(LOCAL_IMAGE_URI, publishUri.toString())
                    set(DELETE_IMAGE, pickPublishUri.initialOwnership)
                } ?: pickPublishUri.videoUri.value?.let { publishUri ->
                    set(LOCAL_IMAGE_URI, publishUri.toString())
                    set(DELETE_IMAGE, pickPublishUri.initialOwnership)
                }
            }
            // A selected value that is not a Source is stored as null.
            postState.sourcePicker?.let { pickSource ->
                set(SELECTED_SOURCE, pickSource.selectedValue as? Source)
            }
            set(CONTENT_EXISTS, postState.contentExists.value)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with detachListeners in onDestroyView; this is skipped while the view model has
        // not been created yet.
        viewModel?.attachListeners()
    }

    companion object {

        private const val NAV_DESTINATION_VARIABLES = "navDestinationVariables"

        /**
         * Keys under which onSaveInstanceState writes the editor values into postState.savedState.
         */
        const val TITLE_TEXT = "titleText"
        const val CONTENT_TEXT = "contentText"

        const val SELECTED_SOURCE = "selectedSource"

        const val LOCAL_IMAGE_URI = "localImageUri"
        const val DELETE_IMAGE = "deleteImage"

        const val CONTENT_EXISTS = "contentExists"

        private const val TAG = "EditPostGragment"
    }
}
