/*
 * Hosts the app's navigation graph and passes VPN connection state and traffic statistics, which
 * arrive as local broadcasts, into the shared StatusViewModel. It also reports install-referrer
 * campaign parameters to Firebase Analytics. onCreate starts the referrer connection and forwards
 * view-model navigation events to the NavController. Once the server list loads successfully, it
 * selects a server, registers the "connectionState" receiver and restores the remaining time. The
 * receiver sends the "state" extra through onVpnStateChanged to updateStatus and the traffic
 * extras through publishStats, while onResume and onStop restore and save the selected server.
 */
package com.apps.sevenvpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsHolder
import app.notify.NotificationHelper
import app.notify.SimpleNotification
import app.transfer.DataTransfer
import app.ui.base.StatusViewModel
import app.vpn.provider.VpnController
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import de.blinkt.openvpn.core.OpenVPNService

class MainActivity : AppCompatActivity() {
    val viewModel: StatusViewModel by viewModels()
    lateinit var navController: NavController
    lateinit var referrerClient: InstallReferrerClient
    /**
     * Maps lowercase state keys to the status text shown by the view model; a null or unmatched
     * key leaves the status unchanged, and only "connected" also sends an AppMetrica event.
     */
    fun updateStatus(status: String?) {
        when (status) {
            "connect" -> viewModel.setStatus(getString(R.string.connect))
            "loading" -> viewModel.setStatus("Loading Server..")
            "auth" -> viewModel.setStatus(getString(R.string.auth))
            "reconnecting" -> viewModel.setStatus(getString(R.string.reconnecting))
            "nonetwork" -> viewModel.setStatus(getString(R.string.no_internet))
            "tryDifferentServer" -> viewModel.setStatus("Try Different\nServer")
            "invalidDevice" -> viewModel.setStatus("Invalid Device")
            "connecting" -> viewModel.setStatus(getString(R.string.connecting))
            "connected" -> {
                YandexMetrica.reportEvent("vpn connected")
                viewModel.setStatus(getString(R.string.connected))
            }
            "disconnected" -> viewModel.setStatus(getString(R.string.disconnected))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Passing the same value as flags and mask sets only FLAG_LAYOUT_NO_LIMITS, which lets the
        // window extend outside the screen bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setContentView(R.layout.main_activity)
        // Must be set before the referrer callback runs, because that callback logs through
        // AnalyticsHolder.analytics and skips logging when it is null.
        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(this)
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerServiceDisconnected() {
                println("onInstallReferrerServiceDisconnected")
            }

            override fun onInstallReferrerSetupFinished(responseCode: Int) {

                // Any setup result other than OK leaves the connection as it is and logs nothing.
                if (responseCode == InstallReferrerResponse.OK) {
                    // The referrer is a URL-style query string, for example
                    // "utm_source=google&utm_medium=cpc", which is parsed into name/value pairs
                    // below.
                    val installReferrer = referrerClient.installReferrer.installReferrer

                    val urlQuerySanitizer = UrlQuerySanitizer()
                    // No parameters are registered on this sanitizer, so without this setting
                    // every utm_ parameter would be dropped during parsing.
                    urlQuerySanitizer.setAllowUnregisteredParamaters(true)


                    urlQuerySanitizer.parseQuery(installReferrer)

                    // The install campaign is reported only once
                    if (VpnController.serverPreferences.isFirstRefer()) {
                        referrerClient.endConnection()
                        return
                    }

                    // A missing parameter becomes an empty string, so the event bundle always
                    // carries all three keys.
                    val utm_source = urlQuerySanitizer.getValue("utm_source") ?: ""
                    val utm_medium = urlQuerySanitizer.getValue("utm_medium") ?: ""
                    val utm_campaign = urlQuerySanitizer.getValue("utm_campaign") ?: ""

                    val referrerBundle = Bundle()
                    referrerBundle.apply {
                        putString("source", utm_source)
                        putString("medium", utm_medium)
                        putString("campaign", utm_campaign)
                    }
                    AnalyticsHolder.analytics?.logEvent("mycompaign", referrerBundle)
                    // Marking the referral only after logging makes later launches take the early
                    // return above.
                    VpnController.serverPreferences.setFirstRefer()
                    referrerClient.endConnection()
                }
            }
        })

        val hostFragment =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        navController = hostFragment.navController
        // Each event pairs a destination id with optional arguments; the graph's start destination
        // is reset to menuFragment before every navigation.
        viewModel.eventLiveData.observe(this) { event ->

            val destinationRes = event.first
            val args: Bundle? = event.second
            val graph = navController.graph
            graph.startDestination = R.id.menuFragment
            navController.navigate(destinationRes, args)
        }

        // Runs on every successful server-list result; a failure result is ignored here.
        VpnController.serversLiveData.observe(this){ if (it.isSuccess){
            // Requires defaultServer to be set before a successful result is posted, or the !!
            // throws.
            VpnController.setServer(VpnController.serverPreferences.loadServer(VpnController.defaultServer!!))
            (LocalBroadcastManager.getInstance(this)).registerReceiver(broadcastReceiver, IntentFilter("connectionState"))
            VpnController.remainingTimeLiveData.value = VpnController.serverPreferences.getRemainingTime()
            OpenVPNService.I = MainActivity::class.java
        } }

        if (intent.getStringExtra("screen") == "add_time") {

        }
        // A live connection opens menuFragment; otherwise mainFragment opens unless this is the
        // first run, which keeps the graph's own start screen.
        if (VpnController.isConnected) {
            navController.navigate(R.id.menuFragment, null)
        } else if (!VpnController.serverPreferences.isFirstRun()) {
            navController.navigate(R.id.mainFragment, null)
        }


        // Posted on every onCreate with a fixed id and the "7VPN_CHANNEL" channel.
        SimpleNotification(getString(R.string.notity_title),getString(R.string.notify_text) , "main")
            .let {
                NotificationHelper(SevenApp.getInstance()).show(it, 1346787898, "7VPN_CHANNEL", false)
            }
    }

    override fun onResume() {
        // Restores a selection from preferences only when none is held and a default server is
        // known.
        if (VpnController.selectedServer == null) {
            val defaultServer = VpnController.defaultServer
            if (defaultServer != null) {
                VpnController.selectedServer =
                    VpnController.serverPreferences.loadServer(defaultServer)
            }
        }
        super.onResume()
    }

    /**
     * Saves the current server. The closed time is recorded only while no VPN connection is
     * active.
     */
    override fun onStop() {
        if (VpnController.selectedServer != null) {
            VpnController.serverPreferences.saveServer(VpnController.selectedServer!!)
        }
        if (!VpnController.isConnected) {
            VpnController.serverPreferences.saveClosedTime()
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Pairs with the registration in the server-list observer.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * Bundles the raw statistics into a DataTransfer. Setting LiveData value needs the main
     * thread, which holds here because LocalBroadcastManager delivers to receivers on the main
     * looper.
     */
    fun publishStats(
        time: Long, duration: String, lastPacketReceive: String, byteIn: String, byteOut: String
    ) {
        viewModel.notifyLiveData.value = DataTransfer(
            time, duration, lastPacketReceive, byteIn, byteOut
        )
    }

    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // State and statistics are handled in separate try blocks, so a failure in one still
            // lets the other run.
            try {
                onVpnStateChanged(intent.getStringExtra("state"))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val duration = intent.getStringExtra("duration")
                // Missing extras fall back to a time of 0, "00:00:00", "0" and single spaces, so
                // publishStats never receives null.
                val time = intent.getLongExtra("time", 0)
                val lastPacketReceive = intent.getStringExtra("lastPacketReceive")
                val byteIn = intent.getStringExtra("byteIn")
                val byteOut = intent.getStringExtra("byteOut")

                publishStats(
                    time, duration ?: "00:00:00", lastPacketReceive ?: "0", byteIn ?: " ", byteOut ?: " "
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Translates the service's uppercase states into updateStatus keys and ignores any other
     * value. CONNECTED also saves the selected server and clears silentMode and autoReconnect; it
     * requires selectedServer to be non-null.
     */
    fun onVpnStateChanged(state: String?) {
        when (state) {
            "CONNECTED" -> {
                VpnController.isConnected = true
                updateStatus("connected")
                VpnController.serverPreferences.saveServer(VpnController.selectedServer!!)
                VpnController.silentMode = false
                VpnController.autoReconnect = false
            }

            "DISCONNECTED" -> {
                updateStatus("disconnected")
                VpnController.isConnected = false
            }

            "WAIT" -> updateStatus("Waiting...")
            "AUTH" -> updateStatus("auth")
            "RECONNECTING" -> updateStatus("reconnecting")
            "NONETWORK" -> updateStatus("nonetwork")
        }
    }
}
