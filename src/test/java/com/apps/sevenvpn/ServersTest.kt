/*
 * Checks the server list VpnController loads at start and the default server it selects once the
 * list is there. It then covers the offline path: with no active network, running onCreate again
 * posts a failure carrying the no_internet string, and startVpn neither requests the server's
 * config nor connects.
 */
package com.apps.sevenvpn

import app.transfer.ServerInfo
import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager

class ServersTest : AppTestBase() {
    @Test
    fun serverListFillsAtStart() {
        launch()
        waitUntil { VpnController.serversLiveData.value != null }
        assertEquals(listOf("Germany", "France", "Nowhere"), VpnController.servers.map { it.country })
        assertEquals(listOf("Berlin", "Paris", "Void"), VpnController.servers.map { it.region })
        // the default server is selected once the list is there
        assertEquals("Germany", VpnController.selectedServer?.name)
        assertEquals("$base/de.ovpn", VpnController.selectedServer?.server)
    }

    @Test
    fun noNetworkAtStartPostsFailureAndStartVpnDoesNothing() {
        // The first load must finish, so that the failure seen later comes from the second start
        // and not from a fetch still in flight.
        waitUntil { VpnController.serversLiveData.value?.isSuccess == true }
        val app = RuntimeEnvironment.getApplication() as SevenApp
        // stopKoin lets onCreate run a second time; Koin refuses to start while an instance is
        // already running.
        stopKoin()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.onCreate()
        waitUntil { VpnController.serversLiveData.value?.isFailure == true }
        val result = VpnController.serversLiveData.value!!
        assertEquals(app.getString(R.string.no_internet), result.exceptionOrNull()?.message)

        VpnController.setServer(ServerInfo("Germany", "Berlin", "", "$base/de.ovpn"))
        shadowOf(connectivity).setActiveNetworkInfo(null)
        VpnController.startVpn()
        // Runs the looper for a second, so any request startVpn queued would have been made before
        // the check.
        idleFor(1.0)
        assertFalse(requested.contains("/de.ovpn"))
        assertFalse(VpnController.isConnected)
    }
}
