/*
 * Checks that the server and remaining time kept in VpnController's preferences are restored at
 * launch, and that stopping the activity saves the current server and a close time. Going by the
 * assertions, ServerInfo's four arguments land in name, ip, country and server, so ip holds the
 * city and country the icon URL.
 */
package com.apps.sevenvpn

import app.transfer.ServerInfo
import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RememberedServerTest : AppTestBase() {
    @Test
    fun storedServerAndTimeComeBackAndStopSavesThem() {
        val preferences = VpnController.serverPreferences
        preferences.saveServer(ServerInfo("France", "Paris", "$base/fr.png", "$base/fr.ovpn"))
        // Written straight to SharedPreferences, as time left over from an earlier session.
        preferences.sharedPreferences.edit().putLong(preferences.keyRemainingTime, 42000L).apply()
        launchMain()
        with(VpnController.selectedServer!!) {
            assertEquals(listOf("France", "Paris", "$base/fr.png", "$base/fr.ovpn"), listOf(name, ip, country, server))
        }
        assertEquals(42000L, VpnController.remainingTimeLiveData.value)

        VpnController.setServer(ServerInfo("Nowhere", "Void", "$base/xx.png", "$base/xx.ovpn"))
        val before = System.currentTimeMillis()
        controller.pause().stop()
        val stored = preferences.loadServer(ServerInfo(null, null, null, ""))
        assertEquals(listOf("Nowhere", "Void", "$base/xx.png", "$base/xx.ovpn"),
            listOf(stored.name, stored.ip, stored.country, stored.server))
        // The close time must be no earlier than the moment taken just before stop, so this stop
        // wrote it.
        assertTrue(preferences.sharedPreferences.getLong("key_app_closed_time", 0) >= before)

        // with nothing selected, resume takes the stored server
        VpnController.selectedServer = null
        controller.restart().resume()
        assertEquals("Nowhere", VpnController.selectedServer?.name)
    }
}
