package com.apps.sevenvpn

import android.widget.ProgressBar
import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Test

class SplashTest : AppTestBase() {
    @Test
    fun firstRunStoresFreeTimeThenMainScreen() {
        launch()
        assertEquals(R.id.splashFragment, destination())
        waitUntil { destination() == R.id.mainFragment }
        assertEquals(3600000L, VpnController.remainingTimeLiveData.value)
        assertEquals(false, VpnController.serverPreferences.isFirstRun())
    }
}
