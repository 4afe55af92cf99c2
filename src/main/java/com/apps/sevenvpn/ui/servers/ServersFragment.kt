/*
 * Shows the VPN server list, highlights the server already chosen, and switches the VPN to a
 * tapped server. onActivityCreated builds a ServerAdapter over VpnController.servers and passes
 * the fragment as its selection callback. That callback runs onServerSelected, which stops a live
 * connection, hands a new ServerInfo to VpnController, and posts a navigation event. Navigation
 * goes through a view model scoped to the activity rather than this fragment.
 */
package com.apps.sevenvpn.ui.servers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.apps.sevenvpn.R
import app.servers.ui.ServerAdapter
import app.servers.ui.listener.ServerSelectionCallback
import com.apps.sevenvpn.databinding.ServersFragmentBinding
import com.apps.sevenvpn.extension.viewBinding
import com.apps.sevenvpn.models.ServersResponse
import app.transfer.ServerInfo
import app.main.state.MainViewModel as ServersViewModel
import app.ui.base.StatusViewModel as SharedViewModel
import app.vpn.provider.VpnController
import com.yandex.metrica.YandexMetrica
import org.koin.androidx.viewmodel.ext.android.viewModel

class ServersFragment : Fragment(R.layout.servers_fragment),
    ServerSelectionCallback {

    private val binding by viewBinding(ServersFragmentBinding::bind)
    private val serversViewModel: ServersViewModel by viewModel()
    private lateinit var sharedViewModel: SharedViewModel

    lateinit var serversAdapter: ServerAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        YandexMetrica.reportEvent("servers")

        // Getting the model from the activity's provider means events posted here reach anything
        // observing that same activity-level instance.
        sharedViewModel = ViewModelProvider(requireActivity())
            .get(SharedViewModel::class.java)

        serversAdapter = ServerAdapter(
            VpnController.servers,
            this
        )

        val selectedServer = VpnController.selectedServer
        if (selectedServer != null) {
            serversAdapter.apply {
                // Uses the same field pairing as the ServerInfo built below: country is stored as
                // name and region as ip. With no match, indexOfFirst gives -1.
                val selectedServerPosition = items.indexOfFirst {
                    it.country == selectedServer.name && it.region == selectedServer.ip
                }
                // A -1 from a failed match is passed to the adapter unchanged.
                selectedPosition = selectedServerPosition
                // A full refresh is used so the newly highlighted row is redrawn.
                notifyDataSetChanged()
            }
        }
        binding.list.adapter = serversAdapter
        binding.buttonBack.setOnClickListener {
            sharedViewModel.postEvent(R.id.action_serversFragment_to_menuFragment)
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onServerSelected(
        server: ServersResponse.ServersResponseItem?,
        position: Int
    ) {
        // Any running connection is stopped before the server is replaced.
        if(VpnController.isConnected)
            VpnController.stopVpn()

        // A null server passes null straight to setServer. Otherwise the fields are remapped:
        // country becomes name, region becomes ip, and icon becomes country.
        VpnController.setServer(
            server?.let {
                ServerInfo(
                    name = it.country,
                    ip = it.region,
                    country = it.icon,
                    server = it.clients.random().udp
                )
            }, autoReconnect = true
        )

        // The destination id of the connecting screen is posted as the event.
        sharedViewModel.postEvent(
            R.id.connectingFragment
        )
    }

}
