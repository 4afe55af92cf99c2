/*
 * Checks which screen and connection events the app reports to YandexMetrica while a user opens
 * the main screen, connects and goes to the server list. The ReportedEvents shadow replaces only
 * the static one-argument reportEvent and appends each name to a shared list. The test clears that
 * list first, then compares it whole and in order.
 */
package com.apps.sevenvpn

import com.yandex.metrica.YandexMetrica
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Config(shadows = [MetricsTest.ReportedEvents::class])
class MetricsTest : AppTestBase() {
    /** Records the events the app hands to the metrics library. */
    @Implements(YandexMetrica::class)
    class ReportedEvents {
        companion object {
            val events = ArrayList<String>()

            @Implementation @JvmStatic
            fun reportEvent(name: String) {
                events.add(name)
            }
        }
    }

    @Test
    fun screensAndConnectionResultsAreReported() {
        ReportedEvents.events.clear()
        launchMain()
        connect()
        click(R.id.changeServer)
        assertEquals(listOf("main", "connecting", "vpn connected", "menu", "servers"), ReportedEvents.events)
        // the library itself was activated at the start: it refuses events before that
        YandexMetrica.reportEvent("check", "{}")
    }
}
