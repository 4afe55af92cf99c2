/*
 * Feeds engine states into the app as local broadcasts and checks the status text, the connected
 * flag and the traffic figures on the menu.
 */
package com.apps.sevenvpn

import android.os.Looper
import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EngineStateTest : AppTestBase() {
    @Test
    fun engineStatesBecomeStatusTextAndTrafficReachesMenu() {
        launchMain()
        activity.viewModel.postEvent(R.id.menuFragment)
        val states = mapOf(
            "AUTH" to "Authenticating", "RECONNECTING" to "Reconnecting",
            "NONETWORK" to "No internet connection", "DISCONNECTED" to "Disconnected"
        )
        // None of these states sets isConnected; only CONNECTED does, as checked below.
        for ((state, status) in states) {
            engineSays(state)
            assertEquals(status, activity.viewModel.statusLiveData.value)
            assertEquals(status, text(R.id.textLogo))
        }
        assertFalse(VpnController.isConnected)

        engineSays("CONNECTED") {
            putExtra("duration", "00:01:02")
            // Padded values come back trimmed; for example, " 12 kB " is shown as "12 kB".
            putExtra("byteIn", " 12 kB ")
            putExtra("byteOut", " 3 kB ")
        }
        assertTrue(VpnController.isConnected)
        assertEquals("Connected to", text(R.id.textLogo))
        assertEquals("Germany", VpnController.serverPreferences.loadServer(app.transfer.ServerInfo("", "", "", "")).name)
        assertEquals("00:01:02", activity.viewModel.notifyLiveData.value?.duration)
        assertEquals("12 kB", text(R.id.byteIn))
        assertEquals("3 kB", text(R.id.byteOut))
    }

    @Test
    fun recreatedActivityHandlesEachStateOnce() {
        launchMain()
        // Recreating the activity registers its receivers again, yet one AUTH broadcast must still
        // produce exactly one status change.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        var changes = 0
        // observeForever delivers the current value at once, which is why changes is reset to 0
        // before the broadcast.
        activity.viewModel.statusLiveData.observeForever { changes++ }
        changes = 0
        engineSays("AUTH")
        assertEquals(1, changes)
    }
}
