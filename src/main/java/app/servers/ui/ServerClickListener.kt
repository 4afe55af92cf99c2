/*
 * On a row tap, it records the position as the adapter's selection, reports the item to the
 * callback, then redraws all rows.
 */
package app.servers.ui

import android.view.View
import com.apps.sevenvpn.models.ServersResponse

class ServerClickListener(
    private val adapter: ServerAdapter,
    private val position: Int,
    private val item: ServersResponse.ServersResponseItem
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.selectedPosition = position
        adapter.listener.onServerSelected(item, position)
        adapter.notifyDataSetChanged()
    }
}
