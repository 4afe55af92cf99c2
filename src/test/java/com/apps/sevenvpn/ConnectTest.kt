/*
 * Drives Connect from the main screen against the local server. It covers a successful connect, a
 * refused VPN permission, and configs the app cannot use.
 */
package com.apps.sevenvpn

import android.app.Activity
import android.content.Intent
import android.widget.ProgressBar
import app.vpn.provider.VpnController
import h.a.a.o.o
import h.a.a.o.s
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

class ConnectTest : AppTestBase() {
    @Test
    fun connectDownloadsConfigStartsEngineAndOpensMenu() {
        launchMain()
        connect()
        assertEquals(listOf(R.id.connectingFragment, R.id.menuFragment), seen)
        // Germany is the only default server, so only the host from /de.ovpn is expected.
        assertEquals(listOf("de.test"), s.d.remotes.map { it.host })
        assertEquals("Germany", s.d.c)
        assertNotNull(o.i)
        assertEquals("Connected to", text(R.id.textLogo))
        assertEquals("Germany", text(R.id.textServerCountry))
    }

    @Test
    fun refusedPermissionToastsDeniedAndReturnsToMain() {
        launchMain()
        // A non-null prepare intent makes the app ask for permission; the test then answers
        // RESULT_CANCELED itself.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        click(R.id.buttonConnect)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Denied", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, destination())
        // No request for /de.ovpn shows that the config is fetched only after permission is
        // granted.
        assertFalse(requested.contains("/de.ovpn"))
    }

    @Test
    fun refusedOrMissingConfigFailsBackToMain() {
        // Two cases: first a config with a blank remote line, then no file at all, so the server
        // answers 404.
        for (config in listOf(config(""), null)) {
            if (config == null) files.remove("/de.ovpn") else files["/de.ovpn"] = config
            launchMain()
            click(R.id.buttonConnect)
            val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
            // Progress reaches 100 before the app falls back to the main screen and resets the bar
            // to 0.
            waitUntil { progress.progress == 100 }
            waitUntil { destination() == R.id.mainFragment }
            assertEquals("Could not connect, try again", ShadowToast.getTextOfLatestToast())
            assertEquals(0, progress.progress)
            assertFalse(VpnController.isConnected)
            assertNull(o.i)
            // Destroying the activity and resetting toasts lets the second case launch fresh
            // within the same test.
            controller.pause().stop().destroy()
            ShadowToast.reset()
        }
    }
}
