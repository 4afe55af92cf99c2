/*
 * Checks the ongoing notification the app posts under one fixed id, read back through
 * Robolectric's NotificationManager shadow: its channel, flags, group alert mode and the screen
 * its tap opens. A second test stops a live connection and expects the engine gone at once, with
 * the notification posted again only later.
 */
package com.apps.sevenvpn

import android.app.Notification
import android.app.NotificationManager
import app.vpn.provider.VpnController
import h.a.a.o.o
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NotificationTest : AppTestBase() {
    private val id = 1346787898

    @Test
    fun startPostsOngoingSilentNotificationThatOpensMain() {
        launch()
        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(id)
        assertEquals("7VPN_CHANNEL", notification.channelId)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(Notification.GROUP_ALERT_SUMMARY, notification.groupAlertBehavior)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("main", intent.getStringExtra("screen"))
    }

    @Test
    fun disconnectStopsEngineThenPostsNotification() {
        launchMain()
        connect()
        val notifications = activity.getSystemService(NotificationManager::class.java)
        // Cleared first, so a notification found afterwards can only have been posted after the
        // stop.
        notifications.cancelAll()
        assertTrue(VpnController.stopVpn())
        // The engine's j() sets o.i to null and broadcasts DISCONNECTED; this expects that done by
        // the time stopVpn returns.
        assertNull(o.i)
        assertFalse(VpnController.isConnected)
        assertNull(shadowOf(notifications).getNotification(id))
        // The repost does not happen within stopVpn, so the test waits for it instead of asserting
        // at once.
        waitUntil { shadowOf(notifications).getNotification(id) != null }
        assertEquals("Disconnected", activity.viewModel.statusLiveData.value)
    }
}
