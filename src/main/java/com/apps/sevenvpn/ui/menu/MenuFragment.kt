/*
 * Drives a connect and disconnect screen: one button starts or stops the VPN through
 * VpnController, and the labels, button state and server flag then follow status strings posted to
 * an activity-scoped StatusViewModel. After each tap the button stays disabled until a matching
 * status arrives. Traffic counters and remaining time arrive on separate LiveData streams, and the
 * remaining time is also seeded from stored preferences. All wiring happens in onActivityCreated,
 * and onDestroyView undoes the back handler and the hand pulse.
 */
package com.apps.sevenvpn.ui.menu

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.apps.sevenvpn.R
import com.apps.sevenvpn.databinding.MenuFragmentBinding
import com.apps.sevenvpn.extension.viewBinding
import app.ui.base.StatusViewModel
import app.settings.prefs.PreferencesViewModel
import com.apps.sevenvpn.util.prettyDuration
import app.vpn.provider.VpnController
import com.bumptech.glide.Glide
import com.yandex.metrica.YandexMetrica
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : Fragment(R.layout.menu_fragment) {

    private val binding: MenuFragmentBinding by viewBinding(MenuFragmentBinding::bind)
    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity share
     * this instance; it is lateinit, so nothing may read it before onActivityCreated assigns it.
     */
    private lateinit var sharedViewModel: StatusViewModel
    private val vpnViewModel: PreferencesViewModel by viewModel()

    private lateinit var callback: OnBackPressedCallback
    private var handAnimator: ObjectAnimator? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        YandexMetrica.reportEvent("menu")

        // Back sends the whole task to the background instead of leaving this screen; the fragment
        // is passed as the lifecycle owner of the callback.
        callback = requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                requireActivity().moveTaskToBack(true)
            }

        sharedViewModel = ViewModelProvider(requireActivity())
            .get(StatusViewModel::class.java)

        Glide.with(this)
            .load(VpnController.selectedServer?.country)
            .into(binding.countryIcon)

        binding.buttonConnect.text =
            if (VpnController.isConnected) requireContext().getString(R.string.disconnect)
            else requireContext().getString(R.string.connect)

        // The label and colour switch at once, before stopVpn or startVpn is called, so the button
        // shows the next action rather than the confirmed state.
        binding.buttonConnect.setOnClickListener {
            if (VpnController.isConnected) {
                binding.buttonConnect.apply {
                    text = getString(R.string.connect)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.button_green))
                }
                VpnController.stopVpn()
            } else {
                binding.buttonConnect.apply {
                    text = getString(R.string.disconnect)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.button_red))
                }
                binding.textLogo.text = getString(R.string.connecting)
                VpnController.startVpn()
            }
            // Disabled on every tap to block repeated toggles; only the status observer below
            // turns it back on.
            binding.buttonConnect.isEnabled = false
        }

        binding.changeServer.setOnClickListener {
            when {
                // The server list opens only while the logo text contains the connected or
                // disconnected string, ignoring case, as in "Connected to"; any other status text
                // makes the tap do nothing.
                binding.textLogo.text.contains(getString(R.string.connected), true) ||
                binding.textLogo.text.contains(getString(R.string.disconnected), true)-> {
                    sharedViewModel.postEvent(R.id.action_menuFragment_to_serversFragment)
                }
            }
        }

        sharedViewModel.notifyLiveData.observe(viewLifecycleOwner, Observer {
            binding.byteIn.text = it.byteIn.trim()
            binding.byteOut.text = it.byteOut.trim()
        })

        sharedViewModel.statusLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                requireContext().getString(R.string.connected) -> {
                    // For a connected status the text becomes the status plus " to", for example
                    // "Connected" becomes "Connected to", with the flag and country name shown
                    // after it.
                    binding.textLogo.text = "$it to"
                    binding.countryIcon.isVisible = true
                    binding.textServerCountry.isVisible = true

                } else -> {
                    binding.textLogo.text = it
                    binding.countryIcon.isVisible = false
                    binding.textServerCountry.isVisible = false
                }
            }

            // The button is re-enabled on a connected status, or on a disconnected status only
            // while autoReconnect is false; any other status leaves it disabled.
            when(it) {
                requireContext().getString(R.string.connected) -> {
                    binding.buttonConnect.apply {
                        isEnabled = true
                        text = requireContext().getString(R.string.disconnect)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.button_red))
                    }

                    Glide.with(this)
                        .load(VpnController.selectedServer?.country)
                        .into(binding.countryIcon)
                    binding.textServerCountry.text = VpnController.selectedServer?.name
                }
                else -> {
                    if (it == requireContext().getString(R.string.disconnected) && !VpnController.autoReconnect) {
                        binding.buttonConnect.apply {
                            isEnabled = true
                            text = requireContext().getString(R.string.connect)
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.button_green))
                        }

                    } else if (VpnController.autoReconnect) {
                        // The first non-connected status after an automatic reconnect only clears
                        // the flag and leaves the button disabled, so a later disconnected status
                        // is what enables it again.
                        VpnController.autoReconnect = false
                    }
                }
            }
        })

        VpnController.remainingTimeLiveData.observe(viewLifecycleOwner, Observer {
            binding.timeRemaining.text = it.prettyDuration()
        })

        with(binding) {
            with(vpnViewModel.preferences) {
                // Shows the stored remaining time at once, without waiting for the LiveData above,
                // which replaces it whenever it emits.
                timeRemaining.text = getRemainingTime().prettyDuration()
            }
        }

        // Each holder has only an end value, so the hand scales from its current size up to 1.15
        // and back, 700 ms each way, until onDestroyView cancels it.
        PropertyValuesHolder.ofFloat("scaleX", 1.15f).let { scaleX ->
            PropertyValuesHolder.ofFloat("scaleY", 1.15f).let { scaleY ->
                handAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.handIcon, scaleX, scaleY).apply {
                    duration = 700
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                handAnimator?.start()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The back handler is dropped together with the view, so it stops intercepting back
        // presses. The pulse stops with the view too.
        callback.remove()
        handAnimator?.cancel()
    }
}
