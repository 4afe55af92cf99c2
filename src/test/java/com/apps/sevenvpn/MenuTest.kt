/*
 * Exercises the menu screen after a connect: Disconnect and Connect toggle the button's text and
 * colour, and further checks cover when the button and Change server respond.
 */
package com.apps.sevenvpn

import androidx.core.content.ContextCompat
import android.widget.Button
import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MenuTest : AppTestBase() {
    private val button get() = activity.findViewById<Button>(R.id.buttonConnect)

    private fun colour(id: Int) = ContextCompat.getColor(activity, id)

    @Test
    fun connectedMenuDisconnectsAndConnectsAgain() {
        launchMain()
        connect()
        assertEquals("Connected to", text(R.id.textLogo))
        assertEquals("Germany", text(R.id.textServerCountry))
        assertEquals("Disconnect", button.text)
        assertEquals(colour(R.color.button_red), button.currentTextColor)
        assertTrue(button.isEnabled)
        assertEquals("01:00:00", text(R.id.timeRemaining))

        click(R.id.buttonConnect)
        assertFalse(VpnController.isConnected)
        assertEquals("Disconnected", text(R.id.textLogo))
        assertEquals("Connect", button.text)
        assertEquals(colour(R.color.button_green), button.currentTextColor)
        assertTrue(button.isEnabled)

        click(R.id.buttonConnect)
        // Reconnecting goes through the engine again, so the test polls for the text instead of
        // reading it at once.
        waitUntil { text(R.id.textLogo) == "Connected to" }
        assertTrue(VpnController.isConnected)
        assertEquals("Disconnect", button.text)

        // Back on the menu does nothing: the destination stays the same and the activity keeps
        // running.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.menuFragment, destination())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun buttonAndChangeServerRules() {
        launchMain()
        connect()
        // a disconnect during auto-reconnect is skipped once
        VpnController.autoReconnect = true
        // Disabled by hand so the test can see that the first DISCONNECTED leaves the button alone
        // while clearing autoReconnect, and the second enables it.
        button.isEnabled = false
        engineSays("DISCONNECTED")
        assertFalse(button.isEnabled)
        assertFalse(VpnController.autoReconnect)
        engineSays("DISCONNECTED")
        assertTrue(button.isEnabled)

        // while connecting, Change server is refused and the button waits
        files.remove("/de.ovpn")
        click(R.id.buttonConnect)
        assertEquals("Connecting", text(R.id.textLogo))
        assertFalse(button.isEnabled)
        click(R.id.changeServer)
        assertEquals(R.id.menuFragment, destination())

        // A DISCONNECTED ends the connecting state, after which Change server opens the server
        // list.
        engineSays("DISCONNECTED")
        click(R.id.changeServer)
        assertEquals(R.id.serversFragment, destination())
    }
}
