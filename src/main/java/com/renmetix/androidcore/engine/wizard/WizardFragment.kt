/*
 * Shows the pending wizard from PendingStepViewModel, or navigates up when there is none. While
 * the fragment is resumed, the host activity's back presses go to the wizard.
 */
package com.renmetix.androidcore.engine.wizard

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.agenda.databinding.FragmentWizardBinding
import app.ui.util.UiHelpers
import app.wizard.PendingStepViewModel
import app.wizard.Wizard

class WizardFragment : Fragment() {

  /**
   * Created on first access without synchronization, and scoped to this fragment.
   */
  private val viewModel: PendingStepViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this).get(PendingStepViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
    val wizard: Wizard? = viewModel.wizard

    if (wizard == null) {
      // Nothing to show without a wizard, so leave this screen.
      Log.w("WizardFragment", "Wizard is null, NavController will navigate back")
      val navController: NavController = NavHostFragment.findNavController(this)
      navController.navigateUp()
    } else {
      val binding = FragmentWizardBinding.inflate(inflater, container, false)

      binding.lifecycleOwner = viewLifecycleOwner
      binding.setViewModel(viewModel)
      return binding.root
    }

    // Reached only after navigateUp, so no view is created for this screen.
    return null
  }

  override fun onResume() {
    super.onResume()
    val wizard: Wizard? = viewModel.wizard

    if (wizard != null) {
      // The callback is installed on each resume and cleared in onPause, so back presses go to the
      // wizard only while this fragment is resumed.
      UiHelpers.requireCoreActivity(this).backNavigationCallback = callback@{
        // If the view is already gone, the back press is ignored.
        val fragmentView: View = view ?: return@callback
        wizard.handleBackNavigation(fragmentView)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    UiHelpers.requireCoreActivity(this).backNavigationCallback = null
  }
}
