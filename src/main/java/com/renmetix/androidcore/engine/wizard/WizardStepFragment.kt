/*
 * Inflates the current wizard step's layout by its layout id, binds the step to that layout, and
 * refreshes the view model state on every resume.
 */
package com.renmetix.androidcore.engine.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.wizard.WizardViewModel

class WizardStepFragment : Fragment() {

  private val viewModel: WizardViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this).get(WizardViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
    // The layout is chosen at runtime, so DataBindingUtil is used instead of a generated binding
    // class.
    val wizardLayout = viewModel.step.layoutId
    val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, wizardLayout, container, false)

    binding.lifecycleOwner = viewLifecycleOwner
    // Binds the step to the layout's variable with id 5.
    binding.setVariable(5, viewModel.step)

    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // This also runs each time the user returns to the step.
    viewModel.refreshState()
  }
}
