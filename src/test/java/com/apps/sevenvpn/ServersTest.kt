package com.apps.sevenvpn

import app.vpn.provider.VpnController
import org.junit.Assert.assertEquals
import org.junit.Test

class ServersTest : AppTestBase() {
    @Test
    fun serverListFillsAtStart() {
        launch()
        waitUntil { VpnController.serversLiveData.value != null }
        VpnController.serversLiveData.value!!.exceptionOrNull()?.printStackTrace()
        assertEquals(listOf("Germany", "France", "Nowhere"), VpnController.servers.map { it.country })
    }
}
