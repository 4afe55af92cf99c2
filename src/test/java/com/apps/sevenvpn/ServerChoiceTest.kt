/*
 * Walks the server list: after connecting, three rows show country, region and a radio mark on the
 * selected server, and back returns to the menu. Tapping the second row must open the connecting
 * screen, select that server, turn on auto reconnect, drop the live connection and connect again,
 * ending on the menu with the new country shown.
 */
package com.apps.sevenvpn

import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerChoiceTest : AppTestBase() {
    @Test
    fun rowsShowServersAndATapReconnectsToTheChosenOne() {
        launchMain()
        connect()
        click(R.id.changeServer)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Rows are filled asynchronously; findViewHolderForAdapterPosition would return null
        // before they are laid out.
        waitUntil { list.childCount == 3 }
        val rows = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Germany", "France", "Nowhere"), rows.map { it.findViewById<TextView>(R.id.textCountry).text })
        assertEquals(listOf("Berlin", "Paris", "Void"), rows.map { it.findViewById<TextView>(R.id.textRegion).text })
        assertEquals(listOf(true, false, false), rows.map { it.findViewById<RadioButton>(R.id.radioSelected).isChecked })

        click(R.id.buttonBack)
        assertEquals(R.id.menuFragment, destination())
        click(R.id.changeServer)

        // Emptied so that its first entry is the destination the tap leads to.
        seen.clear()
        val statuses = ArrayList<String>()
        activity.viewModel.statusLiveData.observeForever { statuses.add(it) }
        // Looked up again, because leaving and reopening the screen built a new list view.
        val newList = activity.findViewById<RecyclerView>(R.id.list)
        waitUntil { newList.childCount == 3 }
        newList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(R.id.connectingFragment, seen.first())
        assertEquals("Paris", VpnController.selectedServer?.ip)
        assertTrue(VpnController.autoReconnect)
        waitUntil { destination() == R.id.menuFragment }
        // the live connection was dropped before the chosen server connected
        assertEquals(listOf("Connected", "Disconnected", "Connected"), statuses)
        assertEquals("France", text(R.id.textServerCountry))
        // s.d is the profile last given to the engine's store by s.a; its only remote must be the
        // chosen server's host.
        assertEquals(listOf("fr.test"), h.a.a.o.s.d.remotes.map { it.host })
    }
}
