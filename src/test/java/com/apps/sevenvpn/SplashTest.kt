/*
 * Checks the splash screen on a first run: its progress bar passes through values strictly between
 * 0 and 100 and ends full. Then the main screen opens, an hour of free time (3600000 ms) is stored
 * and the first-run flag is cleared. On later launches the stored time is kept and main opens at
 * once, or the menu when VpnController already reports a connection.
 */
package com.apps.sevenvpn

import android.widget.ProgressBar
import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashTest : AppTestBase() {
    @Test
    fun firstRunFillsProgressStoresFreeTimeThenMainScreen() {
        launch()
        assertEquals(R.id.splashFragment, destination())
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        // A value strictly between 0 and 100 shows the bar moves in steps and does not jump
        // straight to full.
        waitUntil { progress.progress in 1..99 }
        waitUntil { destination() == R.id.mainFragment }
        assertEquals(100, progress.progress)
        assertEquals(3600000L, VpnController.remainingTimeLiveData.value)
        assertEquals(3600000L, VpnController.serverPreferences.getRemainingTime())
        assertEquals(false, VpnController.serverPreferences.isFirstRun())
    }

    @Test
    fun repeatLaunchOpensMainAtOnceAndLiveConnectionOpensMenu() {
        with(VpnController.serverPreferences) {
            sharedPreferences.edit().putBoolean(keyFirstRun, false).putLong(keyRemainingTime, 5000L).apply()
        }
        launch()
        assertEquals(R.id.mainFragment, destination())
        // the stored time is kept, not reset to the free time
        waitUntil { VpnController.remainingTimeLiveData.value == 5000L }
        // The first activity is torn down fully before a second one is launched.
        controller.pause().stop().destroy()

        // Set directly with no engine running, so the launch can only react to the flag.
        VpnController.isConnected = true
        launch()
        assertEquals(R.id.menuFragment, destination())
        assertTrue(VpnController.isConnected)
    }
}
