/*
 * Checks the main screen's version text and Connect label, the privacy link, that Back finishes
 * the activity, and that Connect leads to the connecting screen.
 */
package com.apps.sevenvpn

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainScreenTest : AppTestBase() {
    @Test
    fun privacyVersionBackAndConnect() {
        launchMain()
        assertEquals("v1.1 (b17)", text(R.id.version))
        assertEquals("Connect", text(R.id.buttonConnect))

        click(R.id.buttonPrivacy)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(activity.getString(R.string.privacy_url)), opened.data)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Clearing the finishing flag lets the later click run on an activity that is no longer
        // marked as finishing.
        shadowOf(activity).resetIsFinishing()

        click(R.id.buttonConnect)
        assertEquals(R.id.connectingFragment, seen.first())
    }
}
