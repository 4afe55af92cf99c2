/*
 * Checks that the app's Parcelable models come back equal after being written to a Parcel and read
 * through their CREATOR.
 */
package com.apps.sevenvpn

import android.os.Parcel
import android.os.Parcelable
import com.apps.sevenvpn.models.MyIpResponse
import com.apps.sevenvpn.models.ServersResponse.ServersResponseItem
import org.junit.Assert.assertEquals
import org.junit.Test

class ParcelTest : AppTestBase() {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data; without rewinding, createFromParcel
        // would read from there.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun modelsComeBackEqual() {
        val clients = listOf(ServersResponseItem.Client(1, "tcp://a", "udp://a"), ServersResponseItem.Client(2, "tcp://b", "udp://b"))
        val item = ServersResponseItem(clients, "Germany", true, "icon", 7, "Berlin")
        assertEquals(item, roundTrip(item, ServersResponseItem.CREATOR))
        // Edge case: an empty client list and a false default flag must survive the round trip
        // too, not only the filled item.
        assertEquals(item.copy(clients = emptyList(), default = false), roundTrip(item.copy(clients = emptyList(), default = false), ServersResponseItem.CREATOR))
        assertEquals(MyIpResponse("DE", "Germany", "192.0.2.1"), roundTrip(MyIpResponse("DE", "Germany", "192.0.2.1"), MyIpResponse.CREATOR))
    }
}
