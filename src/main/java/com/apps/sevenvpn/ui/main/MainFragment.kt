/*
 * Shows the main screen: it reports an analytics event, makes Back close the whole activity, and
 * wires two buttons. Connect posts a navigation action id to a view model shared with the host
 * activity, and privacy opens a URL in an outside viewer. The back callback is added when the
 * activity is created and removed on detach.
 */
package com.apps.sevenvpn.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.apps.sevenvpn.R
import com.apps.sevenvpn.databinding.MainFragmentBinding
import com.apps.sevenvpn.extension.viewBinding
import app.ui.base.StatusViewModel as SharedViewModel
import com.yandex.metrica.YandexMetrica

class MainFragment : Fragment(R.layout.main_fragment) {
    val binding by viewBinding(MainFragmentBinding::bind)
    lateinit var sharedViewModel: SharedViewModel
    lateinit var callback: OnBackPressedCallback

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        YandexMetrica.reportEvent("main")

        // Tying the callback to this fragment's lifecycle means it only intercepts Back while the
        // fragment is started. It finishes the activity instead of popping the back stack.
        callback  = requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }

        // Scoping to the activity gives every fragment of that activity the same instance.
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)

        binding.buttonConnect.apply {
            text = getString(R.string.connect)
            setOnClickListener {
                // Navigation isn't done here. Only the action id is handed to the shared model.
                sharedViewModel.postEvent(R.id.action_mainFragment_to_connectingFragment)
            }
        }

        binding.buttonPrivacy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(getString(R.string.privacy_url))
            })
        }

        // Fixed text, not read from the build.
        binding.version.text = "v1.1 (b17)"
    }

    override fun onDetach() {
        super.onDetach()
        callback.remove()
    }
}
