/*
 * Inflates the app-disabled layout through its view binding and returns the root view; nothing is
 * bound, observed or kept.
 */
package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.agenda.databinding.FragmentAppDisabledBinding

/**
 * A subclass of [Fragment] to show the app-disabled layout.
 **/

class AppDisabledFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val binding = FragmentAppDisabledBinding.inflate(inflater, container, false)
        return binding.root
    }
}
