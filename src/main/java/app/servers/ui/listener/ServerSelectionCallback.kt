/*
 * Receives the tapped server item and its row position.
 */
package app.servers.ui.listener

import com.apps.sevenvpn.models.ServersResponse

interface ServerSelectionCallback {
    fun onServerSelected(item: ServersResponse.ServersResponseItem?, position: Int)
}
