/*
 * Runs the screen shown while a VPN connection is being made. On activity creation it logs an
 * analytics event, makes back presses move the task to the background and shows each status string
 * from the shared view model. It then asks for VPN consent if needed. Once the VPN is started,
 * either directly or after onActivityResult approves consent, a progress bar fills over a
 * configured time and then FailCheckCoroutine runs. A denial shows a toast and posts the main
 * fragment's id instead.
 */
package com.apps.sevenvpn.ui.connecting

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.apps.sevenvpn.R
import com.apps.sevenvpn.SevenApp
import com.apps.sevenvpn.databinding.ConnectingFragmentBinding
import com.apps.sevenvpn.extension.FragmentViewBindingDelegate
import app.connecting.fail.FailCheckCoroutine
import app.ui.base.StatusViewModel
import app.vpn.provider.DispatcherHolder
import app.vpn.provider.VpnController
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class ConnectingFragment : Fragment(R.layout.connecting_fragment) {
    val binding by FragmentViewBindingDelegate(this, ConnectingFragmentBinding::bind)
    lateinit var sharedViewModel: StatusViewModel
    private lateinit var callback: OnBackPressedCallback

    private fun startProgress() {

        // Per-step wait in milliseconds: a duration of 5000 gives 50 ms, so the 101 steps of
        // 0..100 take about 5050 ms.
        val delay = resources.getInteger(R.integer.connecting_duration) / 100L

        viewLifecycleOwner.lifecycleScope.launch(get<DispatcherHolder>().defaultDispatcher) {
            for (i in 0..100) {
                delay(delay)
                // The progress bar is a view, so it is updated on the main thread while the loop
                // waits on the background dispatcher.
                withContext(Dispatchers.Main) {
                    binding.progressBar.progress = i
                }
                // The fail check begins only after the last step, so it starts after the bar is
                // full.
                if (i == 100) {
                    startFailCheck()
                }
            }
        }
    }

    private fun startFailCheck() {

        val delay = resources.getInteger(R.integer.fail_check_duration)

        viewLifecycleOwner.lifecycleScope.launch(get<DispatcherHolder>().defaultDispatcher) {
            FailCheckCoroutine(this@ConnectingFragment, delay).check()
        }
    }

    override fun onResume() {
        super.onResume()
        // Relies on callback being assigned in onActivityCreated, which runs before onResume;
        // otherwise the lateinit access throws.
        callback.remove()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 21346 is the request code of the VPN permission dialog
        if (requestCode == 21346 && resultCode == Activity.RESULT_OK) {
            VpnController.startVpn()
            startProgress()
        } else {
            Toast.makeText(
                SevenApp.getInstance(),
                getString(R.string.denied),
                Toast.LENGTH_SHORT
            ).show()
            sharedViewModel.postEvent(R.id.mainFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        YandexMetrica.reportEvent("connecting")

        callback = requireActivity().onBackPressedDispatcher.addCallback(this){
            requireActivity().moveTaskToBack(true)
        }

        sharedViewModel = ViewModelProvider(requireActivity()).get(StatusViewModel::class.java)
        sharedViewModel.statusLiveData.observe(this, Observer {
            binding.textLogo.text = it

            // Navigation depends on exact equality between the posted status text and the
            // connected string resource.
            if (it == getString(R.string.connected)) {
                sharedViewModel.postEvent(R.id.action_connectingFragment_to_menuFragment)
            }
        })

        // prepare returns null when consent is already granted, so no dialog is needed and the VPN
        // starts at once.
        val intent: Intent? = VpnService.prepare(requireContext())
        if (intent != null) {
            startActivityForResult(intent, 21346)
        } else {
            try {
                VpnController.startVpn()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            startProgress()
        }
    }
}
