package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.agenda.databinding.FragmentLoginBinding
import app.core.viewmodel.LoginViewModel
import app.core.viewmodel.ViewModelFactory
import app.core.viewmodel.login
import app.ui.util.getAppComponents

/**
 * The navigation graph's loginFragment: shows fragment_login; its button starts the Custom Tab
 * sign-in through [LoginViewModel.login].
 */
class LoginFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appComponents = requireContext().getAppComponents()
        val viewModel = ViewModelProvider(this, ViewModelFactory(appComponents.appModel, appComponents))
            .get(LoginViewModel::class.java)
        val binding = FragmentLoginBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.loginButton.setOnClickListener { viewModel.login() }
        return binding.root
    }
}
