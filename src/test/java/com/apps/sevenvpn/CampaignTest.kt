/*
 * Checks that an install referrer's utm fields reach Firebase Analytics only once. A shadow
 * replaces logEvent and records the event name with source/medium/campaign. Each
 * launchWithReferrer hands a referrer to PlayStore.install, runs the app for a second and destroys
 * the activity.
 */
package com.apps.sevenvpn

import android.os.Bundle
import app.vpn.provider.VpnController
import com.apps.sevenvpn.stubs.PlayStore
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Config(shadows = [CampaignTest.LoggedEvents::class])
class CampaignTest : AppTestBase() {
    /** Records what the app hands to Firebase Analytics. */
    @Implements(FirebaseAnalytics::class)
    class LoggedEvents {
        /**
         * events is static, so it collects across all three launches; the test clears it at the
         * start.
         */
        companion object { val events = ArrayList<String>() }

        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            events.add("$name ${params?.getString("source")}/${params?.getString("medium")}/${params?.getString("campaign")}")
        }
    }

    private fun launchWithReferrer(referrer: String) {
        PlayStore.install(RuntimeEnvironment.getApplication(), referrer)
        launch()
        idleFor(1.0)
        controller.pause().stop().destroy()
    }

    @Test
    fun campaignIsLoggedOnceAndMissingParametersAreEmpty() {
        LoggedEvents.events.clear()
        launchWithReferrer("utm_source=news&utm_medium=mail&utm_campaign=winter")
        launchWithReferrer("utm_source=other&utm_medium=other&utm_campaign=other")
        assertEquals(listOf("mycompaign news/mail/winter"), LoggedEvents.events)

        // Removing the stored key lets the next launch log again. The shadow would print null for
        // an absent parameter, so the expected "mycompaign //" means the app sends empty strings
        // when the referrer has no utm fields.
        VpnController.serverPreferences.sharedPreferences.edit().remove("key_google_referer").apply()
        launchWithReferrer("gclid=abc")
        assertEquals("mycompaign //", LoggedEvents.events.last())
    }
}
